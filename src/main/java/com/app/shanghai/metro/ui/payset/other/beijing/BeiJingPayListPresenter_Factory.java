/*
 * Dagger factory that builds a BeiJingPayListPresenter from the provided ApiService and then runs
 * the members injector on it. Each call to get constructs a new presenter.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class BeiJingPayListPresenter_Factory implements Factory<BeiJingPayListPresenter> {
  private final MembersInjector<BeiJingPayListPresenter> membersInjector;

  private final Provider<ApiService> serviceProvider;

  public BeiJingPayListPresenter_Factory(MembersInjector<BeiJingPayListPresenter> membersInjector, Provider<ApiService> serviceProvider) {  
    // These asserts only run when Java assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public BeiJingPayListPresenter get() {  
    // The presenter is built with the ApiService first, and field injection then runs on that same
    // instance, which is what get returns.
    return MembersInjectors.injectMembers(membersInjector, new BeiJingPayListPresenter(serviceProvider.get()));
  }

  public static Factory<BeiJingPayListPresenter> create(MembersInjector<BeiJingPayListPresenter> membersInjector, Provider<ApiService> serviceProvider) {  
    return new BeiJingPayListPresenter_Factory(membersInjector, serviceProvider);
  }
}
