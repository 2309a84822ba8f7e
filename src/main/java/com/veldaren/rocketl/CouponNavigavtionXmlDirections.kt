/*
 * Builds NavDirections for two global navigation actions, one carrying a coupon id string and one
 * carrying a Merchant object. Callers use only the companion factories, which hide the private
 * direction classes behind the NavDirections interface. Each direction pairs a fixed action id
 * from R with a Bundle built fresh on every getArguments call. Equality and hashing use the single
 * argument, so two directions with equal arguments are equal.
 */
package com.veldaren.rocketl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.mobi.sportshub.R
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant
import java.io.Serializable

class CouponNavigavtionXmlDirections {
  private class ActionGlobalCouponLandingFragment(
    private val couponId: String = "0"
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_couponLandingFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The id is stored under the key "couponId", so a direction built with "42" yields a Bundle
      // whose getString("couponId") is "42".
      result.putString("couponId", this.couponId)
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalCouponLandingFragment) return false

      if (couponId != other.couponId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = couponId?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
        "ActionGlobalCouponLandingFragment(couponId=$couponId)"
  }

  private class ActionGlobalMerchantLandingFragment(
    private val merchant: Merchant
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_global_merchantLandingFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a Merchant implementing both is stored with
      // putParcelable. One implementing neither makes getArguments throw instead of returning a
      // Bundle.
      if (Parcelable::class.java.isAssignableFrom(Merchant::class.java)) {
        result.putParcelable("merchant", this.merchant as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Merchant::class.java)) {
        result.putSerializable("merchant", this.merchant as Serializable)
      } else {
        throw UnsupportedOperationException(Merchant::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionGlobalMerchantLandingFragment) return false

      if (merchant != other.merchant) return false

      return true
    }

    override fun hashCode(): Int {
      var result = merchant?.hashCode() ?: 0
      return result
    }

    override fun toString(): String =
        "ActionGlobalMerchantLandingFragment(merchant=$merchant)"
  }

  companion object {
    fun actionGlobalCouponLandingFragment(couponId: String): NavDirections =
        ActionGlobalCouponLandingFragment(couponId)

    fun actionGlobalMerchantLandingFragment(merchant: Merchant): NavDirections =
        ActionGlobalMerchantLandingFragment(merchant)
  }
}
