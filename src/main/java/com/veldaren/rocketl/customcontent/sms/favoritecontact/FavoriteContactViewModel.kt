/*
 * Joins the repository's favorite contacts with a live list of SMS threads for the UI. A
 * MediatorLiveData recomputes the join whenever either source emits. The result has one entry per
 * thread whose normalized address matches a favorite, and it carries the read state from that
 * thread.
 */
package com.veldaren.rocketl.customcontent.sms.favoritecontact

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.veldaren.rocketl.customcontent.sms.model.SMSThread
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class FavoriteContactViewModel(application: Application) : AndroidViewModel(application) {

    private val ioScope = CoroutineScope(Dispatchers.IO + Job())

    internal val repository: FavoriteContactRepository =
        FavoriteContactRepository.getInstance(application)

    fun refreshContacts() {
        repository.refreshFavoriteContacts()
    }

    /**
     * A null data falls back to a MutableLiveData that never emits, so the result depends only on
     * the favorites. The mediator starts as an empty list.
     */
    fun getTopContactsMediator(data: LiveData<out List<SMSThread>>?): LiveData<List<FavoriteContact>> {
        val threadsList = data ?: MutableLiveData()
        val mediator = MediatorLiveData<List<FavoriteContact>>()
        mediator.value = emptyList()
        fun update() {
            // Reads the current values of both sources, so either callback gives a full
            // recomputation.
            val list = repository.favoriteContactListLiveData.value.orEmpty()
            val threadsToRead = threadsList.value.orEmpty()
            // Output follows thread order and is capped at 5 after matching, so threads without a
            // favorite are not counted.
            mediator.value = threadsToRead.mapNotNull { thread ->
                val str = thread.address?.replace(Regex("[^0-9]"), "")
                // Uses the same normalization as ContactUtils.formatPhoneNumber, so
                // "1-555-123-4567" is compared as "5551234567".
                val strFinal =
                    if (str?.startsWith("1") == true) str.substring(1) else str
                list.firstOrNull { it.contactAddress == strFinal }?.let {
                    // Copies the favorite but takes readState from the thread rather than from the
                    // stored row.
                    FavoriteContact(
                        it.contactId,
                        it.contactName,
                        it.contactAddress,
                        it.contactPhotoUri,
                        it.timesContacted,
                        it.lastContacted,
                        thread.readState
                    )
                }
            }.take(5)
        }

        mediator.addSource(repository.favoriteContactListLiveData) { update() }
        mediator.addSource(threadsList) { update() }
        return mediator
    }

}
