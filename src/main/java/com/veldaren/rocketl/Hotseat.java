package com.veldaren.rocketl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bar at the bottom of the home screen; it holds the quick search bar.
 */
public class Hotseat extends FrameLayout {

    public Hotseat(Context context) {
        super(context);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
