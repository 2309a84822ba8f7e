/*
 * Exposes the search repository's suggestion streams (ads, history, Google suggestions, messages,
 * contacts) as LiveData and refreshes them for a query. searchSuggestions launches in
 * viewModelScope, asks for keywords on the scope's main dispatcher, then runs the other lookups on
 * the IO dispatcher, with failures going to a handler that logs to Firebase Analytics and Timber.
 * The combineTuple helpers merge three or four LiveData streams into one tuple stream.
 */
package com.veldaren.rocketl.localsearch.ui

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.FirebaseAnalytics
import com.veldaren.rocketl.ads.BuzzWordAd
import com.veldaren.rocketl.customcontent.sms.favoritecontact.FavoriteContact
import com.veldaren.rocketl.localsearch.data.repositories.SearchRepository
import com.veldaren.rocketl.localsearch.model.HistorySuggestionItem
import com.veldaren.rocketl.localsearch.model.SmsSearchItem
import com.veldaren.rocketl.localsearch.model.SuggestionItem
import com.veldaren.rocketl.util.LauncherUtils

import java.io.Serializable

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each getter below returns one of this repository's LiveData fields directly, so results
     * reach observers through the repository.
     */
    internal val searchRepository: SearchRepository =
        SearchRepository.getInstance(application)


    fun getLiveDataAdp(): LiveData<List<BuzzWordAd>> {
        return searchRepository.adpSuggestions
    }

    fun getLiveDataHistory(): LiveData<List<HistorySuggestionItem>> {
        return searchRepository.historySuggestions
    }

    fun getLiveDataGoogle(): LiveData<List<SuggestionItem>> {
        return searchRepository.googleSuggestions
    }

    fun getLiveDataMessages(): LiveData<List<SmsSearchItem>> {
        return searchRepository.messagesSuggestions
    }

    fun getLiveDataContacts(): LiveData<List<FavoriteContact>> {
        return searchRepository.contactSuggestions
    }

    /**
     * Receives uncaught failures from searchSuggestions' coroutine; the logged event name embeds
     * the exception message.
     */
    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(application.applicationContext)
            mFirebaseAnalytics.logEvent("SearchViewModel() exception handler -> ${exception.message}", null)
            Timber.e(exception)
        }
    }

    fun searchSuggestions(query: String) {
        // Each call starts a new coroutine and earlier ones keep running, so overlapping queries
        // can update results in any order.
        viewModelScope.launch(exceptionHandler) {
            searchRepository.getKeywords()
            // The lookups run one after another; an exception in one skips the rest and reaches
            // exceptionHandler. Messages and contacts are looked up only in the messenger
            // launcher.
            withContext(Dispatchers.IO) {
                searchRepository.getGoogleSuggestions(query)
                searchRepository.getHistory(query)
                if (LauncherUtils.isMessengerLauncher()) {
                    searchRepository.getMessages(query)
                    searchRepository.getContacts(query)
                }
            }
        }
    }

    /**
     * Four-value counterpart of Triple; being a data class gives it copy, which the four-source
     * combineTuple uses to replace one slot.
     */
    data class Tuple4<T1, T2, T3, T4>(val first: T1, val second: T2,
                                      val third: T3, val forth: T4) :
        Serializable

    // Emits the latest value of every source whenever any of them changes.
    fun <T1, T2, T3> combineTuple(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>) : LiveData<Triple<T1?, T2?, T3?>> {

        val data = MediatorLiveData<Triple<T1?, T2?, T3?>>()

        // Seeding with the sources' current values, which may be null, keeps data.value non-null,
        // so the !! in each callback holds; if f2 then emits x, the value becomes Triple(a, x, c).
        data.value = Triple(f1.value, f2.value, f3.value)

        // Sources are observed only while data has active observers; on activation each source
        // holding a value delivers it.
        data.addSource(f1) {
            data.value = data.value!!.copy(first = it)
        }

        data.addSource(f2) {
            data.value = data.value!!.copy(second = it)
        }

        data.addSource(f3) {
            data.value = data.value!!.copy(third = it)
        }

        return data
    }

    /**
     * Same merging as the three-source version, over four streams and yielding a Tuple4.
     */
    fun <T1, T2, T3, T4> combineTuple(f1: LiveData<T1>, f2: LiveData<T2>, f3: LiveData<T3>, f4: LiveData<T4>) : LiveData<Tuple4<T1?, T2?, T3?, T4?>> {

        val data = MediatorLiveData<Tuple4<T1?, T2?, T3?, T4?>>()

        data.value = Tuple4(f1.value, f2.value, f3.value, f4.value)

        data.addSource(f1) { data.value = data.value!!.copy(first = it) }

        data.addSource(f2) { data.value = data.value!!.copy(second = it) }

        data.addSource(f3) {
            data.value = data.value!!.copy(third = it)
        }

        data.addSource(f4) {
            data.value = data.value!!.copy(forth = it)
        }

        return data
    }
}
