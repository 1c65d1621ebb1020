/*
 * Creates the detail package's DayTicketDetailPresenterImpl: each get() constructs one around the
 * provider's ApiService, then applies the members injector before returning it.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Not the same type as the factory of the same name in the buydetail package; the unqualified
 * presenter name resolves within this package.
 */
public final class DayTicketDetailPresenterImpl_Factory implements Factory<DayTicketDetailPresenterImpl> {
  private final MembersInjector<DayTicketDetailPresenterImpl> membersInjector;

  private final Provider<ApiService> apiServiceProvider;

  public DayTicketDetailPresenterImpl_Factory(MembersInjector<DayTicketDetailPresenterImpl> membersInjector, Provider<ApiService> apiServiceProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DayTicketDetailPresenterImpl get() {
    // Every call produces a separate presenter.
    return MembersInjectors.injectMembers(membersInjector, new DayTicketDetailPresenterImpl(apiServiceProvider.get()));
  }

  public static Factory<DayTicketDetailPresenterImpl> create(MembersInjector<DayTicketDetailPresenterImpl> membersInjector, Provider<ApiService> apiServiceProvider) {
    return new DayTicketDetailPresenterImpl_Factory(membersInjector, apiServiceProvider);
  }
}
