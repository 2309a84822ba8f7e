// Stand-in for the tracking SDK's product description (com.zaldario.tracking).
package com.zaldario.tracking

data class Product(
    val productId: String,
    val publisherId: String,
    val subId: String,
    val appName: String,
    val advertisingId: String,
    val placement: String
)
