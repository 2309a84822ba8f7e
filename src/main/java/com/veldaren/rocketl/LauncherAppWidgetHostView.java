package com.veldaren.rocketl;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.content.res.Configuration;

/**
 * A widget on the home screen. It must be inflated again when the screen's orientation has
 * changed since it was inflated, because its remote layout was made for the other one.
 */
public class LauncherAppWidgetHostView extends AppWidgetHostView {

    private final int mInflatedOrientation;

    public LauncherAppWidgetHostView(Context context) {
        super(context);
        mInflatedOrientation = context.getResources().getConfiguration().orientation;
    }

    public boolean isReinflateRequired() {
        int orientation = getContext().getResources().getConfiguration().orientation;
        return orientation != Configuration.ORIENTATION_UNDEFINED && orientation != mInflatedOrientation;
    }
}
