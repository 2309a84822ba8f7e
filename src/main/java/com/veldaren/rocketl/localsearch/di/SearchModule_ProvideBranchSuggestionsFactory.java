/*
 * Turns SearchModule.provideBranchSuggestions() into a Dagger Factory for the BranchProvider type.
 * Each get() calls the module method afresh with no caching; a null return makes checkNotNull
 * throw a NullPointerException with the message shown.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideBranchSuggestionsFactory implements Factory<SearchContract.BranchProvider> {
  public static SearchContract.BranchProvider provideBranchSuggestions(SearchModule module) {
    return Preconditions.checkNotNull(module.provideBranchSuggestions(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.BranchProvider get() {
    return provideBranchSuggestions(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideBranchSuggestionsFactory(SearchModule module) {
    this.module = module;
  }
}
