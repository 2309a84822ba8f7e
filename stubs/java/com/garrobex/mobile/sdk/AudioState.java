// Stand-in for the video SDK's audio state (see TrackingUrlSender): the device's audio manager.
package com.garrobex.mobile.sdk;

import android.media.AudioManager;

public class AudioState {
    public final AudioManager audioManager;

    public AudioState(AudioManager audioManager) {
        this.audioManager = audioManager;
    }
}
