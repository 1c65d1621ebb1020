/*
 * Each get call yields a separate PayTypePresenter. The presenter takes whatever ApiService the
 * provider returns at that moment, and its injected members are filled before the caller sees it.
 * create is a static shortcut to the constructor.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a PayTypePresenter from the ApiService provider and then runs member injection on it.
 */
public final class PayTypePresenter_Factory implements Factory<PayTypePresenter> {
  private final MembersInjector<PayTypePresenter> membersInjector;

  private final Provider<ApiService> repositoryProvider;

  public PayTypePresenter_Factory(MembersInjector<PayTypePresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    // With assertions disabled, a null injector or provider is kept, and the error appears only
    // when get is first called.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PayTypePresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new PayTypePresenter(repositoryProvider.get()));
  }

  public static Factory<PayTypePresenter> create(MembersInjector<PayTypePresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    return new PayTypePresenter_Factory(membersInjector, repositoryProvider);
  }
}
