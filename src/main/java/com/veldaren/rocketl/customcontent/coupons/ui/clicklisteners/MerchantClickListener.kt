/*
 * Wraps a callback so list items can report a merchant; onClick hands it straight through.
 */
package com.veldaren.rocketl.customcontent.coupons.ui.clicklisteners

import com.veldaren.rocketl.customcontent.coupons.data.models.Merchant

class MerchantClickListener(private val clickListener: (merchant: Merchant) -> Unit) {
    fun onClick(merchant: Merchant) = clickListener(merchant)
}
