/*
 * Builds CardPackagePresenter for injection. Each get() makes a new presenter from the ApiService
 * the provider returns, then runs the members injector on it before returning it. Both constructor
 * arguments are checked for null only when assertions are enabled. create is a static entry point
 * that wraps the same constructor.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CardPackagePresenter_Factory implements Factory<CardPackagePresenter> {
  private final MembersInjector<CardPackagePresenter> membersInjector;
  private final Provider<ApiService> dataSourceProvider;

  public CardPackagePresenter_Factory(MembersInjector<CardPackagePresenter> membersInjector, Provider<ApiService> dataSourceProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert dataSourceProvider != null;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public CardPackagePresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new CardPackagePresenter(dataSourceProvider.get()));
  }

  public static Factory<CardPackagePresenter> create(MembersInjector<CardPackagePresenter> membersInjector, Provider<ApiService> dataSourceProvider) {  
    return new CardPackagePresenter_Factory(membersInjector, dataSourceProvider);
  }
}
