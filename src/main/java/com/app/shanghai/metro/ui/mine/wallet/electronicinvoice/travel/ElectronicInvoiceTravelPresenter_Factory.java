/*
 * Produces ElectronicInvoiceTravelPresenter instances: get() constructs one around the ApiService
 * from its provider, then lets the members injector set any injected fields before returning it.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ElectronicInvoiceTravelPresenter_Factory implements Factory<ElectronicInvoiceTravelPresenter> {
  private final MembersInjector<ElectronicInvoiceTravelPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * The asserts guard against null arguments only when assertions are enabled at run time.
   */
  public ElectronicInvoiceTravelPresenter_Factory(MembersInjector<ElectronicInvoiceTravelPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ElectronicInvoiceTravelPresenter get() {
    // A new presenter on each call; the factory holds no instance of its own.
    return MembersInjectors.injectMembers(membersInjector, new ElectronicInvoiceTravelPresenter(apiServiceProvider.get()));
  }

  /**
   * Static creation path, equivalent to the constructor.
   */
  public static Factory<ElectronicInvoiceTravelPresenter> create(MembersInjector<ElectronicInvoiceTravelPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new ElectronicInvoiceTravelPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
