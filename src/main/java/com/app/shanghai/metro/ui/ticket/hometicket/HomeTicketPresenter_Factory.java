/*
 * No presenter is cached: each get call asks the provider for the ApiService, builds a new
 * HomeTicketPresenter with it, and passes it through member injection before returning it. create
 * only wraps the constructor.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a HomeTicketPresenter from the ApiService provider and then runs member injection on it.
 */
public final class HomeTicketPresenter_Factory implements Factory<HomeTicketPresenter> {
  private final MembersInjector<HomeTicketPresenter> membersInjector;

  private final Provider<ApiService> repositoryProvider;

  public HomeTicketPresenter_Factory(MembersInjector<HomeTicketPresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces as a failure at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HomeTicketPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new HomeTicketPresenter(repositoryProvider.get()));
  }

  public static Factory<HomeTicketPresenter> create(MembersInjector<HomeTicketPresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    return new HomeTicketPresenter_Factory(membersInjector, repositoryProvider);
  }
}
