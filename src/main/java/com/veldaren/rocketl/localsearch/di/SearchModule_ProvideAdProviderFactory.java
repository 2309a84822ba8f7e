/*
 * Exposes SearchModule.provideAdProvider() as a Dagger Factory. Each get() calls the module again
 * with no caching, and a null result is rejected by checkNotNull, which throws a
 * NullPointerException carrying the message shown.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideAdProviderFactory implements Factory<SearchContract.AdFeedProvider> {
  public static SearchContract.AdFeedProvider provideAdProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideAdProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.AdFeedProvider get() {
    return provideAdProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideAdProviderFactory(SearchModule module) {
    this.module = module;
  }
}
