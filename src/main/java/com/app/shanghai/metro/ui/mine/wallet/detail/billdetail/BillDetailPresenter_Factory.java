/*
 * Creates BillDetailPresenter objects for injection: get() builds a new presenter with the
 * ApiService its provider returns and passes it through the members injector before handing it
 * back.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class BillDetailPresenter_Factory implements Factory<BillDetailPresenter> {
  private final MembersInjector<BillDetailPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Both arguments are asserted non-null, a check that runs only with assertions enabled.
   */
  public BillDetailPresenter_Factory(MembersInjector<BillDetailPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public BillDetailPresenter get() {
    // The provider is asked for an ApiService on every call, and a new presenter wraps it each
    // time.
    return MembersInjectors.injectMembers(membersInjector, new BillDetailPresenter(apiServiceProvider.get()));
  }

  public static Factory<BillDetailPresenter> create(MembersInjector<BillDetailPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new BillDetailPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
