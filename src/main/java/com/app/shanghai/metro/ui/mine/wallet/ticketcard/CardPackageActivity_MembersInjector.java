/*
 * Supplies CardPackageActivity with its presenter: injectMembers takes a fresh value from the
 * provider and writes it into the activity's package-private presenter field. The provider is
 * checked for null only when assertions are enabled, while a null activity is rejected with a
 * NullPointerException.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardPackageActivity_MembersInjector implements MembersInjector<CardPackageActivity> {
  private final Provider<CardPackagePresenter> presenterProvider;

  public CardPackageActivity_MembersInjector(Provider<CardPackagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CardPackageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CardPackageActivity> create(Provider<CardPackagePresenter> presenterProvider) {
    return new CardPackageActivity_MembersInjector(presenterProvider);
  }
}
