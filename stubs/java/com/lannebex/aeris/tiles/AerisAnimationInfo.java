package com.lannebex.aeris.tiles;

import android.graphics.Bitmap;

/** Stands in for the Aeris SDK's frame of a tile layer's animation (see LoadTileAnimationTask). */
public class AerisAnimationInfo {
    public final Bitmap image;
    public final TimeCodeResponse.TimeFile time;
    public final AerisTile tile;

    public AerisAnimationInfo(Bitmap image, TimeCodeResponse.TimeFile time, AerisTile tile) {
        this.image = image;
        this.time = time;
        this.tile = tile;
    }
}
