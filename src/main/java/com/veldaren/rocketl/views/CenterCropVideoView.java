/*
 * Sizes a VideoView so the video fills its parent's bounds without distortion, letting the excess
 * run past the edges. onMeasure enlarges one side of the measured size and stores a negative
 * offset, and layout adds that offset to every edge so the enlarged view stays centered. layout
 * therefore relies on onMeasure having run first.
 */
package com.veldaren.rocketl.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class CenterCropVideoView extends VideoView {

    private int topAdjustment;
    private int leftAdjustment;

    public CenterCropVideoView(Context context) {
        super(context);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterCropVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The superclass measures to the video's aspect ratio inside the parent spec, so one side
        // normally equals the parent's size.
        int videoWidth = getMeasuredWidth();
        int videoHeight = getMeasuredHeight();
        int parentWidth = getDefaultSize(0, widthMeasureSpec);
        int parentHeight = getDefaultSize(0, heightMeasureSpec);

        //zero out the values in case of side effects
        topAdjustment = 0;
        leftAdjustment = 0;

        //Zoom in on the Width
        if (videoWidth == parentWidth) {
            // Example: parent 1080x1920 and measured 1080x608 give width (1080/608)*1920 = 3410
            // and leftAdjustment -(3410-1080)/2 = -1165.
            int heightProposition = (int) (((float) videoWidth / (float) videoHeight) * parentHeight);

            setMeasuredDimension(heightProposition, parentHeight);

            this.leftAdjustment = -(heightProposition - parentWidth) / 2;
        } else {
            //zoom in on the height
            int widthProposition = (int) (((float) videoHeight / (float) videoWidth) * parentWidth);

            setMeasuredDimension(parentWidth, widthProposition);

            this.topAdjustment = -(widthProposition - parentHeight) / 2;

        }
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        super.layout(left + leftAdjustment, top + topAdjustment, right + leftAdjustment, bottom + topAdjustment);
    }
}
