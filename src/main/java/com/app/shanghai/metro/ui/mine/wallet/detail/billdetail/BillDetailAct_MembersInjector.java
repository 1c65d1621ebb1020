/*
 * Injects a BillDetailPresenter from its provider into the presenter field of a BillDetailAct; the
 * field is written on each injectMembers call.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BillDetailAct_MembersInjector implements MembersInjector<BillDetailAct> {
  private final Provider<BillDetailPresenter> presenterProvider;

  /**
   * The assert checks the provider only when assertions are enabled.
   */
  public BillDetailAct_MembersInjector(Provider<BillDetailPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BillDetailAct> create(Provider<BillDetailPresenter> presenterProvider) {
    return new BillDetailAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BillDetailAct instance) {
    // Passing null throws NullPointerException immediately, so the provider's get() is never
    // reached.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
