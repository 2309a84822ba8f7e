package com.veldaren.rocketl.store.ui

/**
 * Section header row whose title StoreFrontAdapter puts in the header layout.
 */
class StoreHeader(val title: String) : StoreFrontItem
