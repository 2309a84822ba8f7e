/*
 * Exposes SearchModule.provideSuggestionsProvider() as a Dagger Factory for the
 * SearchSuggestionsProvider type. Each get() calls the module again and caches nothing;
 * checkNotNull throws a NullPointerException with the message shown when the module returns null.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideSuggestionsProviderFactory implements Factory<SearchContract.SearchSuggestionsProvider> {
  public static SearchContract.SearchSuggestionsProvider provideSuggestionsProvider(
      SearchModule module) {
    return Preconditions.checkNotNull(module.provideSuggestionsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.SearchSuggestionsProvider get() {
    return provideSuggestionsProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideSuggestionsProviderFactory(SearchModule module) {
    this.module = module;
  }
}
