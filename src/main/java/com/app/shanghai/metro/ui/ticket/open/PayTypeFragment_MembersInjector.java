/*
 * Dagger members injector for PayTypeFragment: it keeps a provider of PayTypePresenter and, on
 * each injectMembers call, sets the fragment's presenter field to whatever the provider returns.
 */
package com.app.shanghai.metro.ui.ticket.open;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PayTypeFragment_MembersInjector implements MembersInjector<PayTypeFragment> {
  private final Provider<PayTypePresenter> presenterProvider;

  public PayTypeFragment_MembersInjector(Provider<PayTypePresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PayTypeFragment> create(Provider<PayTypePresenter> presenterProvider) {
    return new PayTypeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PayTypeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
