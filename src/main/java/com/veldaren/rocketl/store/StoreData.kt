package com.veldaren.rocketl.store

import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.store.ui.StoreFeatureItem

import io.reactivex.Observable

/**
 * Where the store front's listings come from.
 */
interface StoreData {
    fun fetchFeaturedItems(): Observable<List<StoreFeatureItem>>

    fun fetchItems(type: String): Observable<List<StoreItem>>
}
