/*
 * Pairs the store screen with its presenter. The view receives results or errors for the featured
 * fetch and the listing fetch. The presenter exposes the lists the adapters bind and starts each
 * fetch.
 */
package com.veldaren.rocketl.store

import com.veldaren.rocketl.store.ui.StoreFeatureItem
import com.veldaren.rocketl.store.ui.StoreFrontItem

interface StoreFrontContract {
    interface View {
        fun onFeaturedItemsFetched(items: List<StoreFeatureItem>)

        fun onFeaturedItemsError(error: Throwable)

        fun onStoreItemsFetched(items: List<StoreFrontItem>)

        fun onStoreItemsError(error: Throwable)
    }

    interface Presenter {
        /**
         * Passing null detaches the view.
         */
        fun setView(view: View?)

        fun getFeatureItems(): List<StoreFeatureItem>

        fun getStoreItems(): List<StoreFrontItem>

        fun fetchFeatureItems()

        fun fetchStoreItems()
    }
}
