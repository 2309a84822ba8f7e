package com.lannebex.aeris.maps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stands in for the Aeris SDK's map options: the animation's span around now and its step, in
 * seconds, read from the map's saved preferences (two hours back to now, every ten minutes, when
 * none are saved).
 */
public class AerisMapOptions {
    private int animationStartOffset = 2 * 60 * 60;
    private int animationStopOffset = 0;
    private int animationInterval = 10 * 60;

    public void getMapPreferences(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("aeris_map_options", Context.MODE_PRIVATE);
        animationStartOffset = preferences.getInt("animation_start_offset", animationStartOffset);
        animationStopOffset = preferences.getInt("animation_stop_offset", animationStopOffset);
        animationInterval = preferences.getInt("animation_interval", animationInterval);
    }

    public int getAnimationStartOffset() {
        return animationStartOffset;
    }

    public int getAnimationStopOffset() {
        return animationStopOffset;
    }

    public int getAnimationInterval() {
        return animationInterval;
    }
}
