/*
 * Serves a tag's sports feed as a LiveData paged list read from the database, while the paging
 * boundary callback drives network fetches. Each getContentFeedResult call builds its own
 * PageLoader. When the list loads empty or reaches its last item, the loader asks the service for
 * PAGE_SIZE more entries, sending the article and video counts it holds, and appends the result. A
 * refresh zeroes the counts and replaces the tag's rows. New rows invalidate the DAO's source, so
 * the list reloads. getRepository builds the instance once and returns that same instance on every
 * later call.
 */
package com.veldaren.rocketl.customcontent.sports.data.repository

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.veldaren.rocketl.customcontent.sports.data.db.SportsPagingDB
import com.veldaren.rocketl.customcontent.sports.data.network.SportsFeaturedContentService
import com.veldaren.rocketl.customcontent.sports.data.vo.ContentFeedEntity
import com.veldaren.rocketl.customcontent.sports.data.vo.SportsHubResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The sports hub's featured feed for a tag: pages come from the database, which is filled from the
 * feed host when the list runs out and replaced on refresh. There is one instance per process.
 */
class SportsHubRepository private constructor(
    private val service: SportsFeaturedContentService,
    private val db: SportsPagingDB
) {

    /**
     * A null filter becomes the tag "", so those rows are stored and paged under the empty tag.
     * The result holds the list plus a refresh action and a load-more action that share this
     * loader.
     */
    fun getContentFeedResult(filter: String?, scope: CoroutineScope): SportsHubResult<ContentFeedEntity> {
        val tag = filter ?: ""
        val loader = PageLoader(tag, scope)
        val pagedList = LivePagedListBuilder(db.contentFeedDao().dataSource(tag), PAGE_SIZE)
            .setBoundaryCallback(loader)
            .build()
        return SportsHubResult(pagedList, { loader.load(refresh = true) }, { loader.load(refresh = false) })
    }

    /** Fetches the next page of the tag's feed, counting the articles and videos it already holds. */
    private inner class PageLoader(private val tag: String, private val scope: CoroutineScope) :
        PagedList.BoundaryCallback<ContentFeedEntity>() {
        /**
         * These are the article and video counts sent with each request; they rise with every page
         * fetched and drop to 0 on refresh.
         */
        private var articles = 0
        private var videos = 0
        /**
         * Set while a fetch runs, so repeated boundary events do not start duplicate appends.
         */
        private var loading = false
        private var job: Job? = null
        /**
         * Only the newest job clears loading. For example, an append runs as generation 1 and a
         * refresh starts generation 2 and cancels it; job 1's finally sees 1 ≠ 2 and leaves
         * loading set until job 2 ends.
         */
        private var generation = 0

        /**
         * Empty and end-of-list events both append. Neither one refreshes.
         */
        override fun onZeroItemsLoaded() = load(refresh = false)

        override fun onItemAtEndLoaded(itemAtEnd: ContentFeedEntity) = load(refresh = false)

        fun load(refresh: Boolean) {
            // An append is dropped while a fetch runs, but a refresh always goes ahead and cancels
            // the running job.
            if (loading && !refresh) return
            job?.cancel()
            val current = ++generation
            loading = true
            if (refresh) {
                articles = 0
                videos = 0
            }
            job = scope.launch {
                try {
                    // a new loader over the tag's stored rows goes on after them
                    if (!refresh && articles + videos == 0) {
                        // Counts taken from the stored rows let a new loader continue after what
                        // the database already holds.
                        articles = db.contentFeedDao().getContentFeedCount(tag, "article")
                        videos = db.contentFeedDao().getContentFeedCount(tag, "video")
                    }
                    // The held counts go to the service along with PAGE_SIZE and the tag.
                    val feed = service.getArticlesAndVideoFeed("", tag, PAGE_SIZE, articles, videos, emptyMap()).data
                    // Each entity gets id 0, so the DAO's insert assigns a new id. The rank comes
                    // from the content object and sets the order in which the list pages.
                    val entities = feed.map { ContentFeedEntity(0, it.contentObject.rank, tag, it.contentType, it.contentObject) }
                    // The counts rise by this page's mix, for example from 0/0 to 12/8 after 12
                    // articles and 8 videos; any other contentType raises neither count.
                    articles += feed.count { it.contentType == "article" }
                    videos += feed.count { it.contentType == "video" }
                    val dao = db.contentFeedDao()
                    // A refresh replaces the tag's rows through the DAO's transactional call; an
                    // append adds to them.
                    if (refresh) dao.deleteAndInsertContentFeedData(entities, tag) else dao.insertAll(entities)
                } catch (e: Exception) {
                    // Any failure, including the CancellationException of a cancelled job, is
                    // logged and not rethrown; a later boundary event or action tries again.
                    Timber.w(e, "sports feed for %s", tag)
                } finally {
                    // Clearing the flag only for the current generation keeps a cancelled older
                    // job from unlocking appends while a newer fetch runs.
                    if (current == generation) loading = false
                }
            }
        }
    }

    companion object {
        private const val PAGE_SIZE = 20

        @Volatile
        private var INSTANCE: SportsHubRepository? = null

        /**
         * Later calls return the first instance and ignore the service and database they are
         * given.
         */
        fun getRepository(service: SportsFeaturedContentService, db: SportsPagingDB): SportsHubRepository =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SportsHubRepository(service, db).also { INSTANCE = it }
            }
    }
}
