/*
 * Injects a DayTicketDetailPresenterImpl of this package, taken from the provider, into the
 * presenter field of a DayTicketDetailActivity.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DayTicketDetailActivity_MembersInjector implements MembersInjector<DayTicketDetailActivity> {
  private final Provider<DayTicketDetailPresenterImpl> presenterProvider;

  public DayTicketDetailActivity_MembersInjector(Provider<DayTicketDetailPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayTicketDetailActivity> create(Provider<DayTicketDetailPresenterImpl> presenterProvider) {
    return new DayTicketDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DayTicketDetailActivity instance) {
    // A null activity throws NullPointerException before any presenter is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again and overwrites the field.
    instance.presenter = presenterProvider.get();
  }
}
