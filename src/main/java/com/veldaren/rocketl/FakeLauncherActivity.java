package com.veldaren.rocketl;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home screen, disabled in the manifest. Enabling it for a moment makes the system ask
 * which home screen to use, so that the user can pick this launcher.
 */
public class FakeLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
