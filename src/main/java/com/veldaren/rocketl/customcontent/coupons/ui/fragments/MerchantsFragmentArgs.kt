/*
 * Reads the merchants screen's category from a navigation Bundle. If the key is absent it defaults
 * to "apparel", and if the key holds null it throws IllegalArgumentException instead of using the
 * default.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class MerchantsFragmentArgs(
  val category: String = "apparel"
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MerchantsFragmentArgs {
      // The class loader is set before reading so that the bundle's values can be unpacked.
      bundle.classLoader = MerchantsFragmentArgs::class.java.classLoader
      val __category : String?
      if (bundle.containsKey("category")) {
        __category = bundle.getString("category")
        if (__category == null) {
          throw IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.")
        }
      } else {
        __category = "apparel"
      }
      return MerchantsFragmentArgs(__category)
    }
  }
}
