package com.cunoraz.tagview;

import android.content.Context;

/** Stands in for TagView's helpers: density-independent pixels to pixels. */
public final class Utils {
    private Utils() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
