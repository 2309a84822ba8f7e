package com.veldaren.rocketl.localsearch

import android.content.Context

/** The local search's source of past searches. */
class HistoryProviderImpl(private val context: Context) : SearchContract.HistoryProvider
