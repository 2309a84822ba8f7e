package com.veldaren.rocketl.customcontent.productivity.email.ui.detail

import android.webkit.WebView

/**
 * Sets a message's web view up: scripts off, so that no script of a sender runs in the app, the
 * page fitted to the width and zoomable by pinching, without the zoom buttons.
 */
fun WebView.configure() {
    settings.javaScriptEnabled = false
    settings.loadWithOverviewMode = true
    settings.useWideViewPort = true
    settings.builtInZoomControls = true
    settings.displayZoomControls = false
}
