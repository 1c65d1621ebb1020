/*
 * Supplies a new BeiJingOpenPresenterImpl on every get(). It takes an ApiService from its
 * provider, constructs the presenter with it, and runs the members injector on the result before
 * returning it.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BeiJingOpenPresenterImpl_Factory
    implements Factory<BeiJingOpenPresenterImpl> {
  private final MembersInjector<BeiJingOpenPresenterImpl> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public BeiJingOpenPresenterImpl_Factory(
      MembersInjector<BeiJingOpenPresenterImpl> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    // These asserts test for null only when assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BeiJingOpenPresenterImpl get() {
    // Construction comes first, so member injection sees a presenter that already holds its
    // ApiService.
    return MembersInjectors.injectMembers(
        membersInjector, new BeiJingOpenPresenterImpl(apiServiceProvider.get()));
  }

  public static Factory<BeiJingOpenPresenterImpl> create(
      MembersInjector<BeiJingOpenPresenterImpl> membersInjector,
      Provider<ApiService> apiServiceProvider) {
    return new BeiJingOpenPresenterImpl_Factory(membersInjector, apiServiceProvider);
  }
}
