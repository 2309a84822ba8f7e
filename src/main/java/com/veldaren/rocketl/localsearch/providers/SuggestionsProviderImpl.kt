/*
 * Implements the search-suggestions contract with two constants: one day as 86,400,000
 * milliseconds and an encoding name.
 */
package com.veldaren.rocketl.localsearch.providers

import com.veldaren.rocketl.localsearch.SearchContract

class SuggestionsProviderImpl : SearchContract.SearchSuggestionsProvider {
    private val INTERVAL_DAY = (24 * 60 * 60 * 1000).toLong()
    private val ENCODING = "ISO-8859-1"
}
