/*
 * Supplies CardPackageNewActivity with its presenter: injectMembers takes a fresh value from the
 * provider and assigns it to the activity's package-private presenter field. A null activity
 * raises a NullPointerException, while the provider is checked for null only when assertions are
 * enabled.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardPackageNewActivity_MembersInjector implements MembersInjector<CardPackageNewActivity> {
  private final Provider<CardPackagePresenter> presenterProvider;

  public CardPackageNewActivity_MembersInjector(Provider<CardPackagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(CardPackageNewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<CardPackageNewActivity> create(Provider<CardPackagePresenter> presenterProvider) {
    return new CardPackageNewActivity_MembersInjector(presenterProvider);
  }
}
