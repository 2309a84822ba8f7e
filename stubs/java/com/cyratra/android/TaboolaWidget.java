// Stand-in for the Taboola ad widget, an ad service that is not rebuilt: a plain frame that shows no
// ads, in no placement.
package com.cyratra.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TaboolaWidget extends FrameLayout {
    public TaboolaWidget(Context context) {
        super(context);
    }

    public TaboolaWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getPlacement() {
        return null;
    }
}
