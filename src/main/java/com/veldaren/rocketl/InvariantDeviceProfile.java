package com.veldaren.rocketl;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The home grid and icon sizes for this device: 4 columns on phones, 5 on tablets.
 */
public class InvariantDeviceProfile {

    public int numRows;
    public int numColumns;
    /** The icon size in dp. */
    public float iconSize;
    /** The icon label size in sp. */
    public float iconTextSize;
    public int numHotseatIcons;

    public InvariantDeviceProfile(Context context) {
        boolean tablet = Utilities.isTablet(context);
        numRows = tablet ? 5 : 5;
        numColumns = tablet ? 5 : 4;
        numHotseatIcons = numColumns;
        iconSize = tablet ? 60 : 54;
        iconTextSize = tablet ? 14 : 13;
    }

    public int getIconSizePx(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return Utilities.pxFromDp(iconSize, dm);
    }
}
