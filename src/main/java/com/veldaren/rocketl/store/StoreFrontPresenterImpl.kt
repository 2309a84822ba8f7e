/*
 * Loads store data through StoreData and keeps it in two lists that a view can read back. Each
 * fetch subscribes on Schedulers.io(), delivers on the Android main thread and registers its
 * subscription through RxPresenter's addDisposable. Results or errors are pushed to the attached
 * view when one is set. fetchStoreItems also flattens the items into a sectioned list: one
 * StoreHeader per category, then that category's items, then a NativeAdItem.
 */
package com.veldaren.rocketl.store

import com.veldaren.rocketl.base.RxPresenter
import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.store.ui.NativeAdItem
import com.veldaren.rocketl.store.ui.StoreFeatureItem
import com.veldaren.rocketl.store.ui.StoreFrontItem
import com.veldaren.rocketl.store.ui.StoreHeader

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

class StoreFrontPresenterImpl(
        private val data: StoreData
) : StoreFrontContract.Presenter, RxPresenter() {

    private var view: StoreFrontContract.View? = null

    fun getView(): StoreFrontContract.View? = view

    /**
     * The view may be null; every callback uses view?., so results that arrive while no view is
     * set are dropped.
     */
    override fun setView(view: StoreFrontContract.View?) {
        this.view = view
    }

    private var featureItems = mutableListOf<StoreFeatureItem>()

    override fun getFeatureItems(): List<StoreFeatureItem> = featureItems

    private var storeItems = mutableListOf<StoreFrontItem>()

    override fun getStoreItems(): List<StoreFrontItem> = storeItems

    override fun fetchFeatureItems() {
        addDisposable(data.fetchFeaturedItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    featureItems.clear()
                    // The same list object is cleared and refilled, so references handed out
                    // earlier by getFeatureItems see the new contents.
                    featureItems.addAll(items)

                    view?.onFeaturedItemsFetched(featureItems)
                }, { error ->
                    Timber.e(error)
                    view?.onFeaturedItemsError(error)
                }))
    }

    override fun fetchStoreItems() {
        addDisposable(data.fetchItems("all")
                .map { items ->
                    // Groups items by category, keeping the order in which categories first appear
                    return@map linkedMapOf<String, MutableList<StoreItem>>().apply {
                        for (item in items) {
                            // Keys become display text, so "live_sports" turns into "Live sports";
                            // items with a null category are left out.
                            val key = item.category?.replace("_", " ")?.capitalize()
                            key?.let {
                                if (this[it] == null) {
                                    this[it] = mutableListOf()
                                }

                                this[it]?.add(item)
                            }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ itemsMap ->
                    storeItems.clear()
                    for (key in itemsMap.keys) {
                        storeItems.add(StoreHeader(key))
                        // The !! cannot fail, because the key comes from this map's own key set.
                        storeItems.addAll(itemsMap[key]!!.toList())
                        // An ad entry with empty strings and a zero price follows every category
                        // section.
                        storeItems.add(NativeAdItem("", "", "", 0.toDouble(), "", "", "", ""))
                    }

                    view?.onStoreItemsFetched(storeItems)
                }, { error ->
                    Timber.e(error)
                    view?.onStoreItemsError(error)
                }))
    }
}
