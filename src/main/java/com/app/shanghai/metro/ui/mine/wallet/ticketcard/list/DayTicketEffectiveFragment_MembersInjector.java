/*
 * Writes a DayTicketListPresenter from the provider into the presenter field of a
 * DayTicketEffectiveFragment.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The invalid-ticket fragment receives the same presenter type through its own injector.
 */
public final class DayTicketEffectiveFragment_MembersInjector implements MembersInjector<DayTicketEffectiveFragment> {
  private final Provider<DayTicketListPresenter> presenterProvider;

  public DayTicketEffectiveFragment_MembersInjector(Provider<DayTicketListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayTicketEffectiveFragment> create(Provider<DayTicketListPresenter> presenterProvider) {
    return new DayTicketEffectiveFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DayTicketEffectiveFragment instance) {
    // Null is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
