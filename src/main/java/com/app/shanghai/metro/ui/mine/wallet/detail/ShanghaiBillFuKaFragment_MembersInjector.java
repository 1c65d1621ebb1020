/*
 * Sets the presenter field of a ShanghaiBillFuKaFragment to a BillPresenter from the provider, the
 * same presenter type the other bill fragment receives.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShanghaiBillFuKaFragment_MembersInjector implements MembersInjector<ShanghaiBillFuKaFragment> {
  private final Provider<BillPresenter> presenterProvider;

  public ShanghaiBillFuKaFragment_MembersInjector(Provider<BillPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShanghaiBillFuKaFragment> create(Provider<BillPresenter> presenterProvider) {
    return new ShanghaiBillFuKaFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShanghaiBillFuKaFragment instance) {
    // Null instances are rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any presenter already in the field.
    instance.presenter = presenterProvider.get();
  }
}
