/*
 * Sets the presenter field of a DayTicketInvalidFragment to a DayTicketListPresenter obtained from
 * the provider.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DayTicketInvalidFragment_MembersInjector implements MembersInjector<DayTicketInvalidFragment> {
  private final Provider<DayTicketListPresenter> presenterProvider;

  public DayTicketInvalidFragment_MembersInjector(Provider<DayTicketListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayTicketInvalidFragment> create(Provider<DayTicketListPresenter> presenterProvider) {
    return new DayTicketInvalidFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DayTicketInvalidFragment instance) {
    // A null fragment throws NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether this presenter is shared with the other list fragment depends on the provider's
    // scope.
    instance.presenter = presenterProvider.get();
  }
}
