package com.veldaren.rocketl.iap.lifecycle

import com.veldaren.rocketl.iap.localdb.AugmentedSkuDetails

/**
 * Selects which kinds of sku purchases are forwarded by [IapPurchaseEventDebouncer].
 */
data class IapPurchaseHandler(
    val isSubscription: Boolean = false,
    val isConsumable: Boolean = false,
    val isDiscount: Boolean = false,
    val shouldForwardEvent: (AugmentedSkuDetails) -> Boolean = { false }
)
