/*
 * Offers the action to a merchant's landing screen by delegating to the global action in
 * CouponNavigavtionXmlDirections. The private constructor leaves only the companion function
 * usable.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.fragments

import androidx.navigation.NavDirections

import com.veldaren.rocketl.CouponNavigavtionXmlDirections
import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

class SearchFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMerchantLandingFragment(merchant: Merchant):
                NavDirections = CouponNavigavtionXmlDirections.actionGlobalMerchantLandingFragment(merchant)
    }
}
