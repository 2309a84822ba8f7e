/*
 * Exposes the global action to the merchant landing screen from the merchants screen by delegating
 * to the navigation graph's directions. The private constructor leaves the companion as the only
 * way in.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import androidx.navigation.NavDirections
import com.veldaren.rocketl.CouponNavigavtionXmlDirections
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

class MerchantsFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMerchantLandingFragment(merchant: Merchant): NavDirections =
        CouponNavigavtionXmlDirections.actionGlobalMerchantLandingFragment(merchant)
  }
}
