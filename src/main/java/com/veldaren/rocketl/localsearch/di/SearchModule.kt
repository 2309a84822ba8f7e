/*
 * Constructs the search feature's provider implementations and assembles the search presenter from
 * them. The Context and Placement given to the module are its only state: the SMS, history,
 * contacts and branch providers receive the context, and the ad and branch providers receive the
 * placement. Each provide method builds a new object on every call, so nothing is cached or shared
 * between callers. The presenter factory creates no providers itself; callers obtain them from the
 * other methods and pass them in.
 */
package com.veldaren.rocketl.localsearch.di

import android.content.Context
import com.veldaren.rocketl.ads.Placement
import com.veldaren.rocketl.localsearch.BranchProviderImpl
import com.veldaren.rocketl.localsearch.ContactsProviderImpl
import com.veldaren.rocketl.localsearch.HistoryProviderImpl
import com.veldaren.rocketl.localsearch.SearchContract
import com.veldaren.rocketl.localsearch.SearchPresenterImpl
import com.veldaren.rocketl.localsearch.providers.AdProviderImpl
import com.veldaren.rocketl.localsearch.providers.AppProviderImpl
import com.veldaren.rocketl.localsearch.providers.KeywordProviderImpl
import com.veldaren.rocketl.localsearch.providers.NewsProviderImpl
import com.veldaren.rocketl.localsearch.providers.SmsProviderImpl
import com.veldaren.rocketl.localsearch.providers.SuggestionsProviderImpl

/**
 * Holds the context and placement for the factory methods below; neither is reassigned after
 * construction.
 */
class SearchModule(private val context: Context, private val location: Placement) {

    fun provideAppProvider(): SearchContract.AppProvider {
        return AppProviderImpl()
    }

    fun keywordProvider(): SearchContract.KeywordProvider {
        return KeywordProviderImpl()
    }

    fun provideAdProvider(): SearchContract.AdFeedProvider {
        return AdProviderImpl(location)
    }

    fun provideNewsProvider(): SearchContract.NewsProvider {
        return NewsProviderImpl()
    }

    fun provideSmsProvider(): SearchContract.SmsProvider {
        return SmsProviderImpl(context)
    }

    fun provideSuggestionsProvider(): SearchContract.SearchSuggestionsProvider {
        return SuggestionsProviderImpl()
    }

    fun provideHistoryProvider(): SearchContract.HistoryProvider {
        return HistoryProviderImpl(context)
    }

    fun provideContactsProvider(): SearchContract.ContactsProvider {
        return ContactsProviderImpl(context)
    }

    fun provideBranchSuggestions(): SearchContract.BranchProvider {
        // The only provider here that receives both the context and the placement.
        return BranchProviderImpl(context, location)
    }

    // adFeedProvider and newsProvider are accepted but not passed to the presenter
    fun provideSearchPresenter(appProvider: SearchContract.AppProvider,
                               keywordProvider: SearchContract.KeywordProvider,
                               adFeedProvider: SearchContract.AdFeedProvider,
                               newsProvider: SearchContract.NewsProvider,
                               searchSuggestionsProvider: SearchContract.SearchSuggestionsProvider,
                               smsProvider: SearchContract.SmsProvider,
                               historyProvider: SearchContract.HistoryProvider,
                               contactsProvider: SearchContract.ContactsProvider,
                               branchProvider: SearchContract.BranchProvider): SearchContract.Presenter {
        // Arguments are positional and differ from the parameter order: history comes before
        // suggestions and SMS before contacts, so keep this list in step with the presenter
        // constructor whenever either one changes.
        return SearchPresenterImpl(
                appProvider,
                keywordProvider,
                historyProvider,
                searchSuggestionsProvider,
                smsProvider,
                contactsProvider,
                branchProvider
        )
    }
}
