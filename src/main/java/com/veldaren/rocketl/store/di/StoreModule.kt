/*
 * Creates the store's data source and wraps a given data source in a new storefront presenter, so
 * provideStoreData's result feeds provideStoreFrontPresenter; each call returns a fresh instance.
 */
package com.veldaren.rocketl.store.di

import com.veldaren.rocketl.store.StoreData
import com.veldaren.rocketl.store.StoreDataImpl
import com.veldaren.rocketl.store.StoreFrontContract
import com.veldaren.rocketl.store.StoreFrontPresenterImpl

class StoreModule {
    fun provideStoreData(): StoreData {
        return StoreDataImpl()
    }

    fun provideStoreFrontPresenter(data: StoreData): StoreFrontContract.Presenter {
        return StoreFrontPresenterImpl(data)
    }

}
