/*
 * Puts a MyWalletOtherCityPresenter from the provider into the presenter field of a
 * MyWalletOtherCityAct whenever injectMembers runs.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MyWalletOtherCityAct_MembersInjector implements MembersInjector<MyWalletOtherCityAct> {
  private final Provider<MyWalletOtherCityPresenter> presenterProvider;

  public MyWalletOtherCityAct_MembersInjector(Provider<MyWalletOtherCityPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyWalletOtherCityAct> create(Provider<MyWalletOtherCityPresenter> presenterProvider) {
    return new MyWalletOtherCityAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyWalletOtherCityAct instance) {
    // Null targets cause NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Any earlier value in the field is replaced.
    instance.presenter = presenterProvider.get();
  }
}
