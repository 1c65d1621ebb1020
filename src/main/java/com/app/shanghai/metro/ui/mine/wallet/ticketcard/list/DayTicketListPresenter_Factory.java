/*
 * Provides DayTicketListPresenter instances: get() constructs one with the provider's ApiService
 * and passes it through the members injector before returning it.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DayTicketListPresenter_Factory implements Factory<DayTicketListPresenter> {
  private final MembersInjector<DayTicketListPresenter> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Non-null arguments are asserted, which takes effect only with assertions enabled.
   */
  public DayTicketListPresenter_Factory(MembersInjector<DayTicketListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DayTicketListPresenter get() {
    // A new presenter per call, so two requests through this factory never share one.
    return MembersInjectors.injectMembers(membersInjector, new DayTicketListPresenter(apiServiceProvider.get()));
  }

  public static Factory<DayTicketListPresenter> create(MembersInjector<DayTicketListPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new DayTicketListPresenter_Factory(membersInjector, apiServiceProvider);
  }
}
