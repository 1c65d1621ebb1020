/*
 * Supplies BillPresenter instances: get() constructs one with the ApiService from its provider and
 * hands it through the members injector, which fills any injected fields before the presenter is
 * returned.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BillPresenter_Factory implements Factory<BillPresenter> {
  private final MembersInjector<BillPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The asserts reject null arguments only when the JVM runs with assertions enabled.
   */
  public BillPresenter_Factory(MembersInjector<BillPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BillPresenter get() {
    // A fresh presenter on every call; nothing here keeps the previous one.
    return MembersInjectors.injectMembers(membersInjector, new BillPresenter(apiServiceProvider.get()));
  }

  public static Factory<BillPresenter> create(MembersInjector<BillPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new BillPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
