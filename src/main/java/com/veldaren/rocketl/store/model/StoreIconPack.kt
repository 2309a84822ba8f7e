package com.veldaren.rocketl.store.model

import com.veldaren.rocketl.store.ui.StoreFeatureItem

/**
 * An icon pack listed in the store; it shows both in the featured row and in the listings.
 */
class StoreIconPack(
    title: String,
    description: String,
    developer: String,
    priceInCents: Double,
    playStoreUrl: String,
    iconUrl: String,
    featuredImageUrl: String?,
    screenshots: String?
) : StoreItem(title, description, developer, priceInCents, playStoreUrl, iconUrl, featuredImageUrl, screenshots),
    StoreFeatureItem
