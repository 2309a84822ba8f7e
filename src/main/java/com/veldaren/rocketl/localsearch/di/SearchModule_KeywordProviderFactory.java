/*
 * Wraps SearchModule.keywordProvider() as a Dagger Factory. get() calls the module method on every
 * request and caches nothing; if the module returns null, checkNotNull throws a
 * NullPointerException with the message shown instead of injecting null.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_KeywordProviderFactory implements Factory<SearchContract.KeywordProvider> {
  public static SearchContract.KeywordProvider keywordProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.keywordProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.KeywordProvider get() {
    return keywordProvider(module);
  }

  private final SearchModule module;

  public SearchModule_KeywordProviderFactory(SearchModule module) {
    this.module = module;
  }
}
