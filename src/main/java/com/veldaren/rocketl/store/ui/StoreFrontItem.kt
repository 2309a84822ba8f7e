package com.veldaren.rocketl.store.ui

/**
 * A row of the store front list: a StoreHeader, a StoreItem or a NativeAdItem.
 */
interface StoreFrontItem
