/*
 * Holds the sports hub content feed for the UI, and builds its own network service, database and
 * repository when it is created. Each call to getContentFeedResult gets a new result bundle from
 * the repository and posts it. contentFeed then switches to that bundle's paged list, and refresh
 * calls that bundle's refresh action. callImpression sends impression URLs in the background.
 */
package com.veldaren.rocketl.customcontent.sports.ui.sportshub

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.sports.data.db.SportsPagingDB
import com.veldaren.rocketl.customcontent.sports.data.network.SportsFeaturedContentService
import com.veldaren.rocketl.customcontent.sports.data.repository.SportsHubRepository
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity
import com.veldaren.rocketl.customcontent.sports.data.vo.SportsHubResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SportsHubViewModel(app: Application) : ViewModel() {

    companion object

    private val service = SportsFeaturedContentService.create(true)
    private val db: SportsPagingDB = SportsPagingDB.getDatabase(app)
    private val repository: SportsHubRepository = SportsHubRepository.getRepository(service, db)

    private val result = MutableLiveData<SportsHubResult<Any>>()
    private val contentFeedResult = MutableLiveData<SportsHubResult<ContentFeedEntity>>()

    val filterTag = MutableLiveData<String>()

    private val content: LiveData<PagedList<Any>> = result.switchMap { it.pagedList }
    val contentFeed: LiveData<PagedList<ContentFeedEntity>> = contentFeedResult.switchMap { it.pagedList }

    /**
     * Does nothing and returns null if no feed has been requested yet.
     */
    fun refresh() = contentFeedResult.value?.refresh?.invoke()

    fun getContentFeedResult(filter: String?) {
        var data = repository.getContentFeedResult(filter, viewModelScope)
        // postValue allows calls off the main thread; observers get the value later on the main
        // thread, and several rapid posts may collapse into the last one.
        contentFeedResult.postValue(data)
    }

    fun callImpression(impression: String?) {
        // Skips null, empty strings and the literal "null" in any letter case.
        if (impression != null && !impression.equals("null", true) && !impression.isEmpty()) {
            viewModelScope.launch(Dispatchers.IO) {
                service.callImpressionUrl(impression)
            }
        }
    }
}
