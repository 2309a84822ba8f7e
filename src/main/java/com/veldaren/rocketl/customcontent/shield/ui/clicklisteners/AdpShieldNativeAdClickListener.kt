/*
 * Wraps a lambda so an ad unit click can be handed around as one object, with onClick forwarding
 * the unit to it unchanged.
 */
package com.veldaren.rocketl.customcontent.shield.ui.clicklisteners

import com.veldaren.rocketl.ads.AdpAdUnit

class AdpShieldNativeAdClickListener(private val clickListener: (AdpAdUnit) -> Unit) {
    fun onClick(adUnit: AdpAdUnit) = clickListener(adUnit)
}
