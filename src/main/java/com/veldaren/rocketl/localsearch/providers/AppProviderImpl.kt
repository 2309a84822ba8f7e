package com.veldaren.rocketl.localsearch.providers

import com.veldaren.rocketl.localsearch.SearchContract

/** The local search's source of installed apps. */
class AppProviderImpl : SearchContract.AppProvider
