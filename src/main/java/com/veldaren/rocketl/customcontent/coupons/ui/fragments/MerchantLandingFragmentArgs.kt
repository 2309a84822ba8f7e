/*
 * Rebuilds the merchant landing screen's arguments from a navigation Bundle. Here merchant is
 * required and has no default value.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import java.io.Serializable

data class MerchantLandingFragmentArgs(
  val merchant: Merchant
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MerchantLandingFragmentArgs {
      bundle.classLoader = MerchantLandingFragmentArgs::class.java.classLoader
      val __merchant : Merchant?
      if (bundle.containsKey("merchant")) {
        // The Merchant type is checked before any read. If it were neither Parcelable nor
        // Serializable, UnsupportedOperationException would be thrown even though the key is
        // present.
        if (Parcelable::class.java.isAssignableFrom(Merchant::class.java) ||
            Serializable::class.java.isAssignableFrom(Merchant::class.java)) {
          // bundle.get returns whatever object is stored under the key, so a value of another type
          // fails this cast with ClassCastException.
          __merchant = bundle.get("merchant") as Merchant?
        } else {
          throw UnsupportedOperationException(Merchant::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A stored null and a missing key, handled below, both end in IllegalArgumentException, so
        // a returned value always holds a merchant.
        if (__merchant == null) {
          throw IllegalArgumentException("Argument \"merchant\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"merchant\" is missing and does not have an android:defaultValue")
      }
      return MerchantLandingFragmentArgs(__merchant)
    }
  }
}
