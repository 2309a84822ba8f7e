package com.veldaren.rocketl.customcontent.coupons.ui.views

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

/** Told when a merchant is ticked or unticked in the top merchants list. */
interface OnFavoriteMerchantListener {
    fun onMerchantSelected(merchant: Merchant)
}
