/*
 * Implements the keyword provider contract, keeping the SuggestedTermsManager from getInstance in
 * a private field.
 */
package com.veldaren.rocketl.localsearch.providers

import com.veldaren.rocketl.ads.SuggestedTermsManager
import com.veldaren.rocketl.localsearch.SearchContract

class KeywordProviderImpl : SearchContract.KeywordProvider {
    private val skm = SuggestedTermsManager.getInstance()
}
