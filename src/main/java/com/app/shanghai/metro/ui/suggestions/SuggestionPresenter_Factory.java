/*
 * Dagger factory for SuggestionPresenter: each get builds a new presenter from the ApiService the
 * provider supplies, then runs the members injector on it and returns it.
 */
package com.app.shanghai.metro.ui.suggestions;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SuggestionPresenter_Factory implements Factory<SuggestionPresenter> {
  private final MembersInjector<SuggestionPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public SuggestionPresenter_Factory(MembersInjector<SuggestionPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    // These asserts run only with assertions enabled; null arguments otherwise fail later, in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public SuggestionPresenter get() {
    // Constructor injection comes first, so members injection always sees a presenter that already
    // holds its ApiService.
    return MembersInjectors.injectMembers(membersInjector, new SuggestionPresenter(apiServiceProvider.get()));
  }

  public static Factory<SuggestionPresenter> create(MembersInjector<SuggestionPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new SuggestionPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
