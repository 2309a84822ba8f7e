/*
 * Adapts SearchModule.provideAppProvider() to Dagger's Factory interface. Every get() calls the
 * module again without caching, and a null return throws a NullPointerException from checkNotNull
 * instead of being injected.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideAppProviderFactory implements Factory<SearchContract.AppProvider> {
  public static SearchContract.AppProvider provideAppProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideAppProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.AppProvider get() {
    return provideAppProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideAppProviderFactory(SearchModule module) {
    this.module = module;
  }
}
