package com.veldaren.rocketl.localsearch

/**
 * The local search's presenter over the sources that SearchModule gives it, in the order that
 * SearchModule passes them.
 */
class SearchPresenterImpl(
    private val appProvider: SearchContract.AppProvider,
    private val keywordProvider: SearchContract.KeywordProvider,
    private val historyProvider: SearchContract.HistoryProvider,
    private val searchSuggestionsProvider: SearchContract.SearchSuggestionsProvider,
    private val smsProvider: SearchContract.SmsProvider,
    private val contactsProvider: SearchContract.ContactsProvider,
    private val branchProvider: SearchContract.BranchProvider
) : SearchContract.Presenter
