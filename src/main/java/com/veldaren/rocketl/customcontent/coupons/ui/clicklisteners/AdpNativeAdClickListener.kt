/*
 * Wraps a callback so views can report an ad unit; onClick hands it straight through.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners

import com.veldaren.rocketl.ads.AdpAdUnit

class AdpNativeAdClickListener(private val clickListener: (adUnit: AdpAdUnit) -> Unit) {
    fun onClick(adUnit: AdpAdUnit) = clickListener(adUnit)
}
