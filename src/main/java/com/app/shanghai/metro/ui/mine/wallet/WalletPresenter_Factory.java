/*
 * Builds a WalletPresenter on demand: each get() constructs a new presenter around the ApiService
 * the provider supplies, then runs the members injector over it before returning it.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WalletPresenter_Factory implements Factory<WalletPresenter> {
  private final MembersInjector<WalletPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public WalletPresenter_Factory(MembersInjector<WalletPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public WalletPresenter get() {
    // Constructor injection comes first and member injection second, so injected fields are set
    // only after the constructor has run; no instance is kept between calls.
    return MembersInjectors.injectMembers(membersInjector, new WalletPresenter(apiServiceProvider.get()));
  }

  public static Factory<WalletPresenter> create(MembersInjector<WalletPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new WalletPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
