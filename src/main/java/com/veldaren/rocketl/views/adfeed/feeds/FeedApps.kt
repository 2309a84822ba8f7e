/*
 * Wraps a list of AppInfo so that a whole app list forms a single FeedItem.
 */
package com.veldaren.rocketl.views.adfeed.feeds

import com.veldaren.rocketl.AppInfo
import com.veldaren.rocketl.views.adfeed.interfaces.FeedItem

class FeedApps(var apps: List<AppInfo>) : FeedItem
