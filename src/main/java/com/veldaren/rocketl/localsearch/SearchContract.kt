package com.veldaren.rocketl.localsearch

import com.veldaren.rocketl.ads.AdManager

/**
 * The parts of the local search that SearchModule builds: its sources, and the presenter that
 * takes them.
 */
interface SearchContract {

    interface AppProvider

    interface KeywordProvider

    interface AdFeedProvider {
        fun getAdManager(): AdManager
    }

    interface NewsProvider

    interface SmsProvider

    interface SearchSuggestionsProvider

    interface HistoryProvider

    interface ContactsProvider

    interface BranchProvider

    interface Presenter
}
