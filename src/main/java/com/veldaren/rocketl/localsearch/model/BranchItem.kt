package com.veldaren.rocketl.localsearch.model

import com.veldaren.rocketl.localsearch.base.SearchFeedItem

/** An in-app suggestion: its name and the address of its app's image. */
class BranchItem(val mName: String?, val mAppUrl: String?) : SearchFeedItem
