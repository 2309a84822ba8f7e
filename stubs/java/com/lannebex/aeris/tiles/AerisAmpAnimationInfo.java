package com.lannebex.aeris.tiles;

import android.graphics.Bitmap;

/** Stands in for the Aeris SDK's frame of a static map animation (see AerisAmp), at a time in epoch seconds. */
public class AerisAmpAnimationInfo {
    public final Bitmap image;
    public final long time;

    public AerisAmpAnimationInfo(Bitmap image, long time) {
        this.image = image;
        this.time = time;
    }
}
