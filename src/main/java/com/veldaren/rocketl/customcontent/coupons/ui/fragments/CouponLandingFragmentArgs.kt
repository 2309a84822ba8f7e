/*
 * Reads the coupon landing screen's single argument from a navigation Bundle. A missing couponId
 * falls back to "0", but a key that is present with a null value throws IllegalArgumentException
 * instead of using the default.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponLandingFragmentArgs(
  val couponId: String = "0"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CouponLandingFragmentArgs {
      // The bundle's class loader is set to this class's own before any value is read.
      bundle.classLoader = CouponLandingFragmentArgs::class.java.classLoader
      val __couponId : String?
      if (bundle.containsKey("couponId")) {
        __couponId = bundle.getString("couponId")
        if (__couponId == null) {
          throw IllegalArgumentException("Argument \"couponId\" is marked as non-null but was passed a null value.")
        }
      } else {
        __couponId = "0"
      }
      return CouponLandingFragmentArgs(__couponId)
    }
  }
}
