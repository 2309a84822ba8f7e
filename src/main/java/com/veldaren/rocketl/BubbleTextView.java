/*
 * Shows an item as a text view with its icon drawn above the label, and paints a red count badge
 * in the top-right corner whenever the item set as its tag has a positive badgeCount.
 * applyFromShortcutInfo binds the item and stores it as the tag. onDraw reads the count from that
 * tag on every draw, so setting badgeCount and calling updateBadgeCount is enough to refresh the
 * badge.
 */
package com.veldaren.rocketl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An icon with its label below it, and a badge with a count when the item has one.
 */
public class BubbleTextView extends TextView {

    /**
     * Fill of the badge circle; the circle's radius is taken from the badge text size, not set
     * here.
     */
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBadgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setTextColor(Color.WHITE);
        setShadowLayer(4f, 0f, 1f, Color.argb(160, 0, 0, 0));
        InvariantDeviceProfile idp = LauncherAppState.getInstance().getInvariantDeviceProfile();
        setTextSize(TypedValue.COMPLEX_UNIT_SP, idp.iconTextSize);
        setCompoundDrawablePadding(Utilities.pxFromDp(4, getResources().getDisplayMetrics()));
        mBadgePaint.setColor(Color.rgb(229, 57, 53));
        mBadgeTextPaint.setColor(Color.WHITE);
        mBadgeTextPaint.setTextAlign(Paint.Align.CENTER);
        mBadgeTextPaint.setTextSize(Utilities.pxFromDp(10, getResources().getDisplayMetrics()));
    }

    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        // The drawable gets explicit bounds at the grid's icon size because setCompoundDrawables
        // draws with the bounds it is given, so a bitmap of any other size is scaled to match.
        BitmapDrawable icon = new BitmapDrawable(getResources(), info.iconBitmap);
        int size = LauncherAppState.getInstance().getInvariantDeviceProfile().getIconSizePx(getContext());
        icon.setBounds(0, 0, size, size);
        setCompoundDrawables(null, icon, null, null);
        setText(info.title);
        setContentDescription(info.title);
        // The tag is what onDraw reads for the badge count and what Launcher.onClick reads to
        // start the item.
        setTag(info);
    }

    /** Redraws the badge from the count on the item. */
    public void updateBadgeCount() {
        // No count is kept in the view; invalidating makes onDraw read badgeCount from the tag
        // again.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Object tag = getTag();
        if (tag instanceof ItemInfo && ((ItemInfo) tag).badgeCount > 0) {
            // With a 20 px badge text size, a 100 px wide view and no padding, the circle has
            // radius 20 centred at (80, 20), and the count's baseline sits at about 26.7, which
            // puts the digits near the circle's centre.
            float r = mBadgeTextPaint.getTextSize();
            float cx = getWidth() - r - getPaddingRight();
            float cy = r + getPaddingTop();
            canvas.drawCircle(cx, cy, r, mBadgePaint);
            canvas.drawText(String.valueOf(((ItemInfo) tag).badgeCount), cx,
                    cy + mBadgeTextPaint.getTextSize() / 3, mBadgeTextPaint);
        }
    }
}
