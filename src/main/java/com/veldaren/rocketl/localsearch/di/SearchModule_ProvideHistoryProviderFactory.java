/*
 * Supplies the HistoryProvider by delegating to SearchModule.provideHistoryProvider() as a Dagger
 * Factory. Each get() calls the module again with no caching; a null from the module makes
 * checkNotNull throw a NullPointerException instead of injecting it.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideHistoryProviderFactory implements Factory<SearchContract.HistoryProvider> {
  public static SearchContract.HistoryProvider provideHistoryProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideHistoryProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.HistoryProvider get() {
    return provideHistoryProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideHistoryProviderFactory(SearchModule module) {
    this.module = module;
  }
}
