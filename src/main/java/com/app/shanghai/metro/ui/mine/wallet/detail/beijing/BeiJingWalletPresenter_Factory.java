/*
 * Builds a BeiJingWalletPresenter for Dagger. Each get creates a new presenter around an
 * ApiService from serviceProvider and runs it through membersInjector before returning it. create
 * is the static entry point that takes both dependencies.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BeiJingWalletPresenter_Factory implements Factory<BeiJingWalletPresenter> {
  private final MembersInjector<BeiJingWalletPresenter> membersInjector;
  private final Provider<ApiService> serviceProvider;

  public BeiJingWalletPresenter_Factory(
      MembersInjector<BeiJingWalletPresenter> membersInjector,
      Provider<ApiService> serviceProvider) {
    // The asserts take effect only with JVM assertions enabled, so otherwise a null provider is
    // accepted here and fails on the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BeiJingWalletPresenter get() {
    return MembersInjectors.injectMembers(
        membersInjector, new BeiJingWalletPresenter(serviceProvider.get()));
  }

  public static Factory<BeiJingWalletPresenter> create(
      MembersInjector<BeiJingWalletPresenter> membersInjector,
      Provider<ApiService> serviceProvider) {
    return new BeiJingWalletPresenter_Factory(membersInjector, serviceProvider);
  }
}
