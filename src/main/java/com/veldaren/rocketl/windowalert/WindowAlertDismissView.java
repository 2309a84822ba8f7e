/*
 * Draws a full-screen drop target that appears while an alert is dragged, and reports whether the
 * drag ended on it. The service calls onWindowAlertDragged once a drag has gone far enough,
 * onWindowAlertMoved on every move, and onWindowAlertUp on release. The status field carries
 * IN_ZONE or OUT_OF_ZONE between those calls, so the enter and leave feedback runs once per
 * crossing rather than on every move event. dismissRect is refreshed on each move and read again
 * on release.
 */
package com.veldaren.rocketl.windowalert;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mobi.sportshub.R;

public class WindowAlertDismissView extends FrameLayout {

    FrameLayout dismissContainer;
    FrameLayout dismissZone;
    ImageView zoneCenterIndicator;

    /**
     * Empty until the first move. An empty Rect contains no point, so a release before any move
     * never counts as a dismiss.
     */
    Rect dismissRect = new Rect();
    Rect alertRect = new Rect();

    Status status = Status.NONE;

    public WindowAlertDismissView(Context context) {
        super(context);
        init(context);
    }

    void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns the root, so dismissContainer is this view and
        // hiding it hides the whole layer.
        dismissContainer = (FrameLayout) inflater.inflate(R.layout.float_dimiss_overlay, this, true);
        dismissZone = dismissContainer.findViewById(R.id.float_dismiss_zone);
        zoneCenterIndicator = dismissZone.findViewById(R.id.float_dismiss_iv);

        // Starts hidden; the zone's visibility also marks whether a drag is in progress.
        dismissContainer.setVisibility(GONE);
        dismissZone.setVisibility(INVISIBLE);
    }


    void onWindowAlertDragged(MotionEvent event, WindowAlert alert) {
        dismissContainer.setVisibility(VISIBLE);
        // Only the first call of a drag reveals the zone and leaves NONE; later calls only keep
        // the container visible.
        if(dismissZone.getVisibility() != VISIBLE) {
            dismissZone.setVisibility(VISIBLE);
            status = Status.OUT_OF_ZONE;
        }
    }

    boolean onWindowAlertMoved(MotionEvent event, WindowAlert alert) {
        zoneCenterIndicator.getGlobalVisibleRect(dismissRect);
        // The parent is the FrameLayout window the service wraps around the alert, so its size is
        // the alert window's size.
        View getWidthHeightView = (View) alert.getView().getParent();
        int posX =alert.getPosX();
        int posY = alert.getPosY();
        // Built from the stored window offset plus the wrapper's size. For example, offset (300,
        // 900) with a 200x120 wrapper gives (300, 900, 500, 1020).
        alertRect.set(posX, posY, posX + getWidthHeightView.getWidth(), posY + getWidthHeightView.getHeight());

        boolean isInRange = dismissRect.contains(alertRect) || dismissRect.intersects(alertRect.left, alertRect.top, alertRect.right , alertRect.bottom);
        if(isInRange) {
            // The guard makes the haptic buzz, the scale-up and the red tint fire once on
            // entering, not on every move inside the zone.
            if(status != Status.IN_ZONE) {
                zoneCenterIndicator.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                zoneCenterIndicator.animate()
                        .scaleX(2)
                        .scaleY(2)
                        .setDuration(100)
                        .start();
                zoneCenterIndicator.setScaleY(2);
                getWidthHeightView.animate()
                                .scaleX(.7f)
                                .scaleY(.7f)
                                .setDuration(100)
                                .start();
                zoneCenterIndicator.getDrawable().setTintMode(PorterDuff.Mode.LIGHTEN);
                zoneCenterIndicator.getDrawable().setTint(0xffff0000);


                status = Status.IN_ZONE;
            }
        } else {
            // Leaving the zone undoes the scaling on both views and clears the tint.
            if(status == Status.IN_ZONE) {
                zoneCenterIndicator.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(100)
                        .start();
                getWidthHeightView.animate()
                        .scaleX(1)
                        .scaleY(1)
                        .setDuration(100)
                        .start();
                zoneCenterIndicator.getDrawable().setTintList(null);
                status = Status.OUT_OF_ZONE;
            }

        }

        // Always false; the service ignores this result.
        return false;
    }

    boolean onWindowAlertUp(MotionEvent event, WindowAlert alert) {
        // Runs on every release, in zone or not, so the layer and the alert's scale are always
        // reset.
        dismissContainer.setVisibility(GONE);
        dismissZone.setVisibility(INVISIBLE);

        View getWidthHeightView = (View) alert.getView().getParent();
        getWidthHeightView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(100)
                .start();
        status = Status.NONE;

        // The decision uses the finger's raw position against the rect from the last move, not the
        // alert's box. An alert that overlaps the zone while the finger is outside it is not
        // dismissed.
        return dismissRect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /**
     * NONE means no drag is in progress.
     */
    enum Status {
        IN_ZONE,
        OUT_OF_ZONE,
        NONE
    }



}
