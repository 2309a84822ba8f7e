/*
 * Delegates the global coupon action to CouponNavigavtionXmlDirections, so both give equal
 * directions for one couponId.
 */
package com.veldaren.rocketl

import androidx.navigation.NavDirections

class MainLauncherDirections {
  companion object {
    fun actionGlobalCouponLandingFragment(couponId: String): NavDirections =
        CouponNavigavtionXmlDirections.actionGlobalCouponLandingFragment(couponId)
  }
}
