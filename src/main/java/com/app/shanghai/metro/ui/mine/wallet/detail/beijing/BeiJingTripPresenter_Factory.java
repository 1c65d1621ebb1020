/*
 * Builds a BeiJingTripPresenter for Dagger. Each get constructs a new presenter with an ApiService
 * taken from serviceProvider, then passes it through membersInjector so its injected fields are
 * filled before it is returned. create is the static entry point that wires both dependencies
 * together.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BeiJingTripPresenter_Factory implements Factory<BeiJingTripPresenter> {
  private final MembersInjector<BeiJingTripPresenter> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public BeiJingTripPresenter_Factory(
      MembersInjector<BeiJingTripPresenter> membersInjector,
      Provider<ApiService> serviceProvider) {
    // These asserts run only when the JVM has assertions enabled, so otherwise a null dependency
    // is stored and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BeiJingTripPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new BeiJingTripPresenter(serviceProvider.get()));
  }

  public static Factory<BeiJingTripPresenter> create(
      MembersInjector<BeiJingTripPresenter> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new BeiJingTripPresenter_Factory(membersInjector, serviceProvider);
  }
}
