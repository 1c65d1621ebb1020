/*
 * Makes MyWalletOtherCityPresenter objects: get() builds a presenter with the ApiService from its
 * provider and runs the members injector on it before returning it.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MyWalletOtherCityPresenter_Factory implements Factory<MyWalletOtherCityPresenter> {
  private final MembersInjector<MyWalletOtherCityPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Null arguments are caught by the asserts only with assertions enabled.
   */
  public MyWalletOtherCityPresenter_Factory(MembersInjector<MyWalletOtherCityPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public MyWalletOtherCityPresenter get() {
    // Construction precedes member injection, and each call yields a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new MyWalletOtherCityPresenter(apiServiceProvider.get()));
  }

  /**
   * The constructor's work, offered as a static method.
   */
  public static Factory<MyWalletOtherCityPresenter> create(MembersInjector<MyWalletOtherCityPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new MyWalletOtherCityPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
