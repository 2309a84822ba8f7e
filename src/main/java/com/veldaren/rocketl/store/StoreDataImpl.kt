/*
 * Fetches store listings from a remote server as JSON arrays and exposes them as RxJava
 * Observables. Each method wraps a blocking OkHttp GET in Observable.fromCallable, so no request
 * is made until subscription, and it runs on whatever scheduler the subscriber picks. The map step
 * then turns each array element into an object through the shared Gson instance. Both endpoints
 * are built from the companion's STORE_HOST.
 */
package com.veldaren.rocketl.store

import com.google.gson.Gson
import com.veldaren.rocketl.store.model.StoreIconPack
import com.veldaren.rocketl.store.model.StoreItem
import com.veldaren.rocketl.store.ui.StoreFeatureItem

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONArray

class StoreDataImpl : StoreData {
    val gson = Gson()

    override fun fetchFeaturedItems(): Observable<List<StoreFeatureItem>> {
        return Observable.fromCallable {
            // execute() blocks, so callers must subscribe off the main thread, as the presenter
            // does with Schedulers.io().
            OkHttpClient().newCall(Request.Builder()
                    .url("$STORE_HOST/getFeaturedItems")
                    .get()
                    .build()).execute()
        }
                .map { res ->
                    val list = mutableListOf<StoreFeatureItem>()
                    val json = JSONArray(res.body()?.string())
                    for (i in 0 until json.length()) {
                        val itemJson = json.getJSONObject(i).toString()
                        // Every element is deserialized as StoreIconPack, whatever it describes,
                        // and then cast to StoreFeatureItem.
                        val item = gson.fromJson(itemJson, StoreIconPack::class.java) as StoreFeatureItem
                        list.add(item)
                    }
                    return@map list
                }
    }

    override fun fetchItems(type: String): Observable<List<StoreItem>> {
        return Observable.fromCallable {
            OkHttpClient().newCall(Request.Builder()
                    .url("$STORE_HOST/getItems?type=$type")
                    .get()
                    .build()).execute()
        }
                .map { res ->
                    val list = mutableListOf<StoreItem>()
                    val json = JSONArray(res.body()?.string())
                    for (i in 0 until json.length()) {
                        val itemJson = json.getJSONObject(i).toString()
                        // As with featured items, elements are parsed as StoreIconPack and then
                        // cast, here to StoreItem.
                        val item = gson.fromJson(itemJson, StoreIconPack::class.java) as StoreItem
                        list.add(item)
                    }
                    return@map list
                }
    }

    companion object {
        /** The store server's address. */
        var STORE_HOST = "https://store.example"
    }
}
