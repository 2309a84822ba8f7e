/*
 * Exposes SearchModule.provideNewsProvider() as a Dagger Factory for NewsProvider. Every get()
 * calls the module anew and caches nothing; a null result makes checkNotNull throw a
 * NullPointerException with the message shown.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideNewsProviderFactory implements Factory<SearchContract.NewsProvider> {
  public static SearchContract.NewsProvider provideNewsProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideNewsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.NewsProvider get() {
    return provideNewsProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideNewsProviderFactory(SearchModule module) {
    this.module = module;
  }
}
