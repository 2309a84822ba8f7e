package com.veldaren.rocketl.store.ui

/**
 * A card of the featured row at the top of the store front.
 */
interface StoreFeatureItem
