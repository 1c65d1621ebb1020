/*
 * Fills the presenter field of a ShanghaiBillFragment with a BillPresenter taken from the provider
 * each time injectMembers runs.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShanghaiBillFragment_MembersInjector implements MembersInjector<ShanghaiBillFragment> {
  private final Provider<BillPresenter> presenterProvider;

  public ShanghaiBillFragment_MembersInjector(Provider<BillPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShanghaiBillFragment> create(Provider<BillPresenter> presenterProvider) {
    return new ShanghaiBillFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShanghaiBillFragment instance) {
    // A null fragment fails at once with a NullPointerException rather than when the field is
    // written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether two injections share one presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
