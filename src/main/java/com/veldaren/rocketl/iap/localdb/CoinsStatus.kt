package com.veldaren.rocketl.iap.localdb

/**
 * The coins the user holds, bought as consumable coin packs.
 */
data class CoinsStatus(val amount: Int)
