package com.veldaren.rocketl.customcontent.finance.utils

import android.app.Activity

/**
 * The object that the chart page reaches as `ApplicationBridge`. The page asks nothing of the app
 * yet, so it holds only the activity that shows it.
 */
class JSApplicationBridge(val activity: Activity)
