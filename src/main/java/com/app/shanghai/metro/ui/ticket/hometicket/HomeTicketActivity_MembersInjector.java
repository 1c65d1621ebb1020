/*
 * Dagger members injector for the family tickets activity: it keeps a provider of
 * HomeTicketPresenter and, on each injectMembers call, sets the activity's presenter field to
 * whatever the provider returns.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HomeTicketActivity_MembersInjector implements MembersInjector<HomeTicketActivity> {
  private final Provider<HomeTicketPresenter> presenterProvider;

  public HomeTicketActivity_MembersInjector(Provider<HomeTicketPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<HomeTicketActivity> create(Provider<HomeTicketPresenter> presenterProvider) {
    return new HomeTicketActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(HomeTicketActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
