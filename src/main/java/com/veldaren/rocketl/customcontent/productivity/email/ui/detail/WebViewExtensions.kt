package com.veldaren.rocketl.customcontent.productivity.email.ui.detail

import android.annotation.SuppressLint
import android.webkit.WebView

/**
 * Sets a message's web view up: scripts on (the page gets its viewport after each load), the page
 * fitted to the width and zoomable by pinching, without the zoom buttons.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.configure() {
    settings.javaScriptEnabled = true
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
}
