/*
 * Wraps SearchModule.provideSmsProvider() as a Dagger Factory. Each get() calls the module again
 * with no caching, and a null return makes checkNotNull throw a NullPointerException instead of
 * injecting null.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideSmsProviderFactory implements Factory<SearchContract.SmsProvider> {
  public static SearchContract.SmsProvider provideSmsProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideSmsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.SmsProvider get() {
    return provideSmsProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideSmsProviderFactory(SearchModule module) {
    this.module = module;
  }
}
