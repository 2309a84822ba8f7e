package com.veldaren.rocketl.di

import com.veldaren.rocketl.eventracking.LauncherTracker

/**
 * The app-wide objects that LauncherApp creates once and hands to its callers.
 */
class AppComponent(val launcherTracker: LauncherTracker)
