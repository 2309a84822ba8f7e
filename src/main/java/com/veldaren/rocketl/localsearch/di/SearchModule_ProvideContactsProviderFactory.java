/*
 * Supplies the ContactsProvider through SearchModule.provideContactsProvider() as a Dagger
 * Factory. Each get() calls the module anew and caches nothing, and checkNotNull throws a
 * NullPointerException with the message shown if the module returns null.
 */
package com.veldaren.rocketl.localsearch.di;

import com.veldaren.rocketl.localsearch.SearchContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchModule_ProvideContactsProviderFactory implements Factory<SearchContract.ContactsProvider> {
  public static SearchContract.ContactsProvider provideContactsProvider(SearchModule module) {
    return Preconditions.checkNotNull(module.provideContactsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchContract.ContactsProvider get() {
    return provideContactsProvider(module);
  }

  private final SearchModule module;

  public SearchModule_ProvideContactsProviderFactory(SearchModule module) {
    this.module = module;
  }
}
