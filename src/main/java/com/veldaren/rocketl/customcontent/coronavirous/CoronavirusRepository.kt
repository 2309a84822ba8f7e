/*
 * Fetches three JSON lists from one host over the app's shared OkHttp client. Each call gets its
 * own new thread and its own new LiveData. The three public methods differ only in the path and
 * the Gson element type they pass to fetch. Nothing is cached, so every call makes a fresh
 * request. One instance per process comes from getInstance.
 */
package com.veldaren.rocketl.customcontent.coronavirous

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.veldaren.rocketl.LauncherApp
import com.veldaren.rocketl.customcontent.coronavirous.module.USTimeLinedata
import com.veldaren.rocketl.customcontent.coronavirous.module.USdataByState
import com.veldaren.rocketl.customcontent.coronavirous.module.WorldDataByRegion
import com.veldaren.rocketl.util.Resource
import okhttp3.Request
import java.lang.reflect.Type

/**
 * The coronavirus figures from the COVID data API: the US by state, the US by day and the world
 * by country. Each fetch answers loading, then the list or the error.
 */
class CoronavirusRepository private constructor(private val application: Application) {

    fun fetchCoronavirousUSAData(): LiveData<Resource<List<USdataByState>>> =
        fetch("/v1/states/current.json", object : TypeToken<List<USdataByState>>() {}.type)

    fun fetchCoronavirousUSATimeLineData(): LiveData<Resource<List<USTimeLinedata>>> =
        fetch("/v1/us/daily.json", object : TypeToken<List<USTimeLinedata>>() {}.type)

    fun fetchCoronavirousWorldTimeLineData(): LiveData<Resource<List<WorldDataByRegion>>> =
        fetch("/v3/covid-19/countries", object : TypeToken<List<WorldDataByRegion>>() {}.type)

    private fun <T> fetch(path: String, type: Type): LiveData<Resource<List<T>>> {
        // The LiveData starts as loading so an observer sees the spinner state at once; postValue
        // is used below because the thread is not the main one.
        val result = MutableLiveData<Resource<List<T>>>(Resource.loading())
        Thread {
            try {
                // A status outside 200 to 299 is thrown as an exception, so it takes the same
                // error path as network and parse failures; a 404 on the daily path gives the
                // message HTTP 404 for /v1/us/daily.json.
                LauncherApp.okHttpClient.newCall(Request.Builder().url(API_HOST + path).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code()} for $path")
                    // The anonymous TypeToken subclass passed in keeps the list's element type at
                    // run time, which Gson needs to build objects of the right class.
                    result.postValue(Resource.success(Gson().fromJson<List<T>>(response.body()!!.charStream(), type)))
                }
            } catch (e: Exception) {
                // Any failure, including a null body, ends as an error that carries the
                // exception's message, and that message may be null.
                result.postValue(Resource.error(e.message))
            }
        }.start()
        return result
    }

    companion object {
        /** The COVID data API's host; tests point it at a local server. */
        @JvmStatic
        var API_HOST = "https://covid-api.example"

        @Volatile
        private var instance: CoronavirusRepository? = null

        /**
         * This is double-checked locking: the volatile read skips the lock once the instance is
         * set, and the second check inside stops two threads from building two instances. Calls
         * after the first ignore their application argument.
         */
        fun getInstance(application: Application): CoronavirusRepository =
            instance ?: synchronized(this) {
                instance ?: CoronavirusRepository(application).also { instance = it }
            }
    }
}
