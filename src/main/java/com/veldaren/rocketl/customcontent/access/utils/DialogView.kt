package com.veldaren.rocketl.customcontent.access.utils

/**
 * Marker interface for dialog views.
 */
interface DialogView
