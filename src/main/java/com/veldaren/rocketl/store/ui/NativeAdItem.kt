/*
 * Subclass of StoreItem that passes its fields through unchanged, so that StoreFrontAdapter can
 * tell it apart by type and give it the native ad row.
 */
package com.veldaren.rocketl.store.ui

import com.veldaren.rocketl.store.model.StoreItem

class NativeAdItem(
    title: String,
    description: String,
    developer: String,
    priceCents: Double,
    playStoreUrl: String,
    iconUrl: String,
    featuredImageUrl: String?,
    screenShot: String?
) : StoreItem(
    title,
    description,
    developer,
    priceCents,
    playStoreUrl,
    iconUrl,
    featuredImageUrl,
    screenShot
)
