/*
 * A bound service that owns the overlay windows: one full-screen, touch-transparent dismiss layer
 * made on creation, and one FrameLayout wrapper window per alert. addOverlay wraps the alert view,
 * adds the wrapper at the alert's position, and for draggable alerts installs a touch handler.
 * That handler moves the window, drives the dismiss layer, and on release either removes the alert
 * or snaps it to the nearer side. stickView and removeAlert animate through the window manager and
 * report to the drag listener, which is the manager. alertWindows tracks the wrappers so onDestroy
 * can detach any still showing.
 */
package com.veldaren.rocketl.windowalert;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.veldaren.rocketl.base.BaseBoundService;
import com.veldaren.rocketl.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WindowAlertService extends BaseBoundService {

    WindowManager windowManager;
    WindowAlertDismissView dismissView;
    OnWindowAlertDragListener onWindowAlertDragListener;
    /**
     * Wrappers are added in addOverlay and taken out only when removeAlert's fade-out ends.
     */
    final List<View> alertWindows = new ArrayList<>();


    @Override
    public void onCreate() {
        super.onCreate();
        // Adds the dismiss layer before any alert, since the touch handler and stickView both use
        // dismissView.
        addDismissOverlay();
    }

    @Override
    public void onDestroy() {
        for (View window : alertWindows) {
            // Skips wrappers already detached, because removeView throws for a view that is not
            // attached.
            if (window.isAttachedToWindow()) {
                windowManager.removeView(window);
            }
        }
        alertWindows.clear();
        if (dismissView != null && dismissView.isAttachedToWindow()) {
            windowManager.removeView(dismissView);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    void addDismissOverlay() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // TYPE_APPLICATION_OVERLAY is required on API 26 and above. NOT_TOUCHABLE lets every touch
        // pass through this full-screen layer to the alerts and apps below.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,

                PixelFormat.TRANSLUCENT);

        dismissView = new WindowAlertDismissView(this);

        try {
            // A failure here is only printed. dismissView stays set but unattached.
            windowManager.addView(dismissView, params);

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    void addOverlay(WindowAlert alert) {
        // Each alert gets its own detector, fed every touch before the drag logic.
        final GestureDetector gestureDetector = new GestureDetector(getApplicationContext(), new WindowAlertGestureListener(alert));
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // NOT_TOUCH_MODAL lets touches outside the small alert window reach the windows behind it.
        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,

                PixelFormat.TRANSLUCENT);
        params.x = alert.getPosX();
        params.y = alert.getPosY();
        // TOP is always added, so y is measured down from the top of the screen.
        params.gravity = Gravity.TOP | alert.getGravity();

        if(alert.isDraggable) {
            alert.getView().setOnTouchListener(new View.OnTouchListener() {
                // The drag state belongs to this alert's listener and is set on each ACTION_DOWN.
                private int initialX;
                private int initialY;
                private float initialTouchX;
                private float initialTouchY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    boolean isOver10Pix = false;

                    // The distance is measured from the last ACTION_DOWN. For example, a down at
                    // (400, 800) and a move to (400, 905) gives 105, so the flag is true.
                    if (Math.abs(initialTouchX - rawX) >= 100 || Math.abs(initialTouchY - rawY) >= 100) {
                        isOver10Pix = true;
                    }

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    // When the detector reports the event as handled, it is consumed and the drag
                    // switch is skipped.
                    if (!gestureDetector.onTouchEvent(event)) {

                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                initialX = alert.getPosX();
                                initialY = alert.getPosY();
                                initialTouchX = rawX;
                                initialTouchY = rawY;
                                v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

                                // Clears the edge offset that stickView's end animation left, so
                                // the view sits flush in its window while dragged.
                                v.setTranslationY(0);
                                v.setTranslationX(0);

                                return true;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Also hides the dismiss layer. If the finger lands on the zone,
                                // the window fades out and the manager drops the map entry.
                                if (dismissView.onWindowAlertUp(event, alert)) {
                                    removeAlert(alert);
                                    if(onWindowAlertDragListener != null) {
                                        onWindowAlertDragListener.onAlertDismissed(alert);
                                    }

                                    return true;
                                } else {
                                    stickView(v, params, alert);
                                }
                                // A release after a long drag is consumed. A short one returns
                                // false.
                                return isOver10Pix;
                            case MotionEvent.ACTION_MOVE:

                                // The dismiss zone appears only past the threshold, but
                                // hit-testing runs on every move.
                                if (isOver10Pix) {
                                    dismissView.onWindowAlertDragged(event, alert);

                                }
                                dismissView.onWindowAlertMoved(event, alert);

                                if(alert.isDraggable()) {
                                    // New offset = start offset + finger delta. For example, a
                                    // start of (-50, 500) and a finger move of (+300, +40) gives
                                    // (250, 540).
                                    int x = initialX + (int) (rawX - initialTouchX);
                                    int y = initialY + (int) (rawY - initialTouchY);
                                    params.x = x;
                                    params.y = y;
                                    alert.setPosition(x, y);
                                    // Updates the wrapper, because that is the view registered
                                    // with the window manager.
                                    windowManager.updateViewLayout((View) v.getParent(), params);
                                }
                                return true;
                        }
                    } else {
                        return true;
                    }
                    return false;
                }
            });
        }

        // The wrapper is the window's root. removeAlert and stickView reach it through the alert
        // view's getParent().
        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        frameLayout.addView(alert.getView(), params2);
        // The view starts with no offset inside its wrapper; the window itself is placed at posX.
        alert.getView().setTranslationX(0);

        try {
            frameLayout.setAlpha(0);
            // On failure the wrapper is neither tracked nor faded in.
            windowManager.addView(frameLayout, params);
            alertWindows.add(frameLayout);
            frameLayout.animate()
                    .setDuration(450)
                    .alpha(1f)
                    .start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Snaps the new alert to an edge once it has been laid out.
        if(alert.isDraggable || alert.isDismissable) {
            // Posting waits for layout, so stickView sees the view's real width.
            alert.getView().post(new Runnable() {
                @Override
                public void run() {
                    stickView(alert.getView(), params, alert);
                }
            });
        }
    }

    private void stickView(final View v, final WindowManager.LayoutParams params, WindowAlert alert) {
        // The full-width dismiss layer supplies the screen width.
        int screenWidth = this.dismissView.getRight();
        int x = params.x;
        int postX = 0;
        // Snaps to the side the window's left edge is nearer to. For example, with width 1080 and
        // a 300-wide view, x=600 gives 600 ≥ 480, so the end side with 1080-300+50=830; x=400
        // gives the start side at -50.
        if (x >= screenWidth - x) {
            postX = (int) (screenWidth - v.getWidth() + 50);
            if(onWindowAlertDragListener != null) {
                onWindowAlertDragListener.onAlertSticked(alert, Gravity.END);
            }
        } else {
            postX = -50;
            if(onWindowAlertDragListener != null) {
                onWindowAlertDragListener.onAlertSticked(alert, Gravity.START);
            }
        }

        // Stores the target before animating, so hit-tests and the next drag start from it.
        alert.setPosition(postX, params.y);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(x, postX);
        valueAnimator.setDuration(400);
        final int finalPosX = postX;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.x = (int) animation.getAnimatedValue();
                View layout = (View) v.getParent();
                // Skips frames once the wrapper is detached, for example after a removal during
                // the slide.
                if (layout.isAttachedToWindow()) {
                    windowManager.updateViewLayout(layout, params);
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide, the view moves 50 px further toward its snapped edge inside the
                // wrapper (negative on the left). ACTION_DOWN resets this.
                int offset = 50;
                if (finalPosX <= 0) {
                    offset *= -1;
                }
                v.animate().translationX(offset).setDuration(250).start();

            }
        });

        valueAnimator.start();
    }


    public void removeAlert(WindowAlert alert) {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The wrapper window is captured now, before any later change to the view's parent.
        final View remove = (View) alert.getView().getParent();
        Handler handler = new Handler(Looper.getMainLooper());
        // The fade and detach run on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {


                    remove.animate()
                            .alpha(0f)
                            .setDuration(450)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    if (windowManager == null || remove == null){
                                        return;
                                    }

                                    // The wrapper is already detached, for example by onDestroy or
                                    // an earlier removal, so there is nothing to do.
                                    if (!remove.isAttachedToWindow()){
                                        return;
                                    }

                                    // The wrapper is untracked and detached only when the 450 ms
                                    // fade ends.
                                    alertWindows.remove(remove);
                                    windowManager.removeView(remove);
                                }
                            })
                            .start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOnWindowAlertDragListener(OnWindowAlertDragListener onWindowAlertDragListener) {
        this.onWindowAlertDragListener = onWindowAlertDragListener;
    }

    class WindowAlertGestureListener extends GestureDetector.SimpleOnGestureListener {

        WindowAlert alert;

        public WindowAlertGestureListener(WindowAlert alert) {
            this.alert = alert;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Utils.trackEvent("window_overlay_clicked");
            // Asks the system to close open system dialogs before the click handler runs.
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            sendBroadcast(it);

            if (alert.onClickListener != null) {
                // The listener receives the alert's own view, not its wrapper.
                alert.onClickListener.onClick(alert.getView());
            }

            return super.onSingleTapUp(e);
        }


    }

    /**
     * The manager implements this. Snaps report Gravity.START or Gravity.END.
     */
    public interface OnWindowAlertDragListener {
        void onAlertSticked(WindowAlert alert, int gravity);
        void onAlertDismissed(WindowAlert alert);
    }
}
