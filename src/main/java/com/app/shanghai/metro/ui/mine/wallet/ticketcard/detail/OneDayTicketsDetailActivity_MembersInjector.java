/*
 * Hands a OneDayTicketsDetailActivity a DayTicketDetailPresenterImpl of the detail package, taken
 * from the provider and stored in its presenter field.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OneDayTicketsDetailActivity_MembersInjector implements MembersInjector<OneDayTicketsDetailActivity> {
  private final Provider<DayTicketDetailPresenterImpl> presenterProvider;

  public OneDayTicketsDetailActivity_MembersInjector(Provider<DayTicketDetailPresenterImpl> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OneDayTicketsDetailActivity> create(Provider<DayTicketDetailPresenterImpl> presenterProvider) {
    return new OneDayTicketsDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OneDayTicketsDetailActivity instance) {
    // Null instances fail fast with NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field receives whatever the provider returns on this call.
    instance.presenter = presenterProvider.get();
  }
}
