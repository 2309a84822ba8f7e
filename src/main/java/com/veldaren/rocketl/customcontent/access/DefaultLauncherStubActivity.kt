package com.veldaren.rocketl.customcontent.access

import android.app.Activity
import android.os.Bundle

/**
 * The access launcher's stand-by home screen, disabled in the manifest; enabling it for a moment
 * brings up the system's choice of home screen.
 */
class DefaultLauncherStubActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
