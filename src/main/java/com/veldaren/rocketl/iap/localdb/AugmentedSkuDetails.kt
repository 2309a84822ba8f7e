package com.veldaren.rocketl.iap.localdb

/**
 * A product that the app sells on Google Play: its sku and sku type, whether it can still be
 * bought (an owned premium product cannot), and the pricing that the offer cards show.
 */
data class AugmentedSkuDetails(
    val sku: String,
    val type: String,
    val canPurchase: Boolean,
    val pricingInformation: PricingInformation?
)

/**
 * [length] is "Monthly", "Yearly" or "Lifetime"; [pricePerMonth] is in dollars, and holds the
 * whole price of a lifetime product. A discount offer shows [discountPrice] as the usual price.
 */
data class PricingInformation(
    val length: String,
    val pricePerMonth: Double,
    val isYearly: Boolean,
    val isDiscount: Boolean = false,
    val discountPrice: Double = 0.0
)
