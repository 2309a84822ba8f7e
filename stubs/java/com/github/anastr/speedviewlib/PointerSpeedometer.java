// Stand-in for SpeedView's pointer speedometer (a JitPack library, not served here): the base of the
// speed test's gauge; its callers only construct it, so it is a plain view.
package com.github.anastr.speedviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PointerSpeedometer extends View {
    public PointerSpeedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
