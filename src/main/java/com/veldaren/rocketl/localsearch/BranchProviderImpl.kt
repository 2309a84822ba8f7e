package com.veldaren.rocketl.localsearch

import android.content.Context
import com.veldaren.rocketl.ads.Placement

/** The local search's source of in-app suggestions, for the given placement. */
class BranchProviderImpl(private val context: Context, private val location: Placement) : SearchContract.BranchProvider
