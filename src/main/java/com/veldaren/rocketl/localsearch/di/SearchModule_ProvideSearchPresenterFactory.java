/*
 * Builds the search presenter for Dagger from the module and nine collaborator Providers. get()
 * resolves each Provider, then passes the nine results to SearchModule.provideSearchPresenter
 * through the static helper. That helper rejects a null presenter with a NullPointerException.
 * Nothing is cached here, so whether repeated get() calls share instances depends on the Providers
 * supplied and on scoping outside this class.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SearchModule_ProvideSearchPresenterFactory implements Factory<SearchContract.Presenter> {
  /**
   * Takes dependencies that are already resolved, so it can run without a factory instance. It
   * forwards them to the module in the same order as its own parameters; reordering either list
   * would pass the wrong objects only where two parameters share a type, which none here do.
   */
  public static SearchContract.Presenter provideSearchPresenter(SearchModule module,
      SearchContract.AppProvider appProvider, SearchContract.KeywordProvider keywordProvider,
      SearchContract.AdFeedProvider adProvider, SearchContract.NewsProvider newsProvider,
      SearchContract.SearchSuggestionsProvider suggestionsProvider,
      SearchContract.SmsProvider smsProvider, SearchContract.HistoryProvider historyProvider,
      SearchContract.ContactsProvider contactsProvider,
      SearchContract.BranchProvider branchProvider) {
    return Preconditions.checkNotNull(module.provideSearchPresenter(appProvider, keywordProvider, adProvider, newsProvider, suggestionsProvider, smsProvider, historyProvider, contactsProvider, branchProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.Presenter get() {
    // Each Provider is asked once per get(), in argument order from appProvider to branchProvider.
    // With unscoped Providers, every call therefore builds new collaborators as well as calling
    // the module again.
    return provideSearchPresenter(module, appProvider.get(), keywordProvider.get(), adProvider.get(), newsProvider.get(), suggestionsProvider.get(), smsProvider.get(), historyProvider.get(), contactsProvider.get(), branchProvider.get());
  }

  private final SearchModule module;

  private final Provider<SearchContract.AppProvider> appProvider;

  private final Provider<SearchContract.KeywordProvider> keywordProvider;

  private final Provider<SearchContract.AdFeedProvider> adProvider;

  private final Provider<SearchContract.NewsProvider> newsProvider;

  private final Provider<SearchContract.SearchSuggestionsProvider> suggestionsProvider;

  private final Provider<SearchContract.SmsProvider> smsProvider;

  private final Provider<SearchContract.HistoryProvider> historyProvider;

  private final Provider<SearchContract.ContactsProvider> contactsProvider;

  private final Provider<SearchContract.BranchProvider> branchProvider;

  /**
   * Keeps Providers rather than instances, so no dependency is resolved when the factory is built;
   * all nine are resolved only when get() runs.
   */
  public SearchModule_ProvideSearchPresenterFactory(SearchModule module,
      Provider<SearchContract.AppProvider> appProvider,
      Provider<SearchContract.KeywordProvider> keywordProvider,
      Provider<SearchContract.AdFeedProvider> adProvider,
      Provider<SearchContract.NewsProvider> newsProvider,
      Provider<SearchContract.SearchSuggestionsProvider> suggestionsProvider,
      Provider<SearchContract.SmsProvider> smsProvider,
      Provider<SearchContract.HistoryProvider> historyProvider,
      Provider<SearchContract.ContactsProvider> contactsProvider,
      Provider<SearchContract.BranchProvider> branchProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.keywordProvider = keywordProvider;
    this.adProvider = adProvider;
    this.newsProvider = newsProvider;
    this.suggestionsProvider = suggestionsProvider;
    this.smsProvider = smsProvider;
    this.historyProvider = historyProvider;
    this.contactsProvider = contactsProvider;
    this.branchProvider = branchProvider;
  }
}
