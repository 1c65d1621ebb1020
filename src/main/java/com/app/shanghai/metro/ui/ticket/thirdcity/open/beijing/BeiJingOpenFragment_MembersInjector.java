/*
 * Sets a BeiJingOpenFragment's presenter field from the given Provider each time injectMembers is
 * called; a null fragment raises NullPointerException.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BeiJingOpenFragment_MembersInjector
    implements MembersInjector<BeiJingOpenFragment> {
  private final Provider<BeiJingOpenPresenterImpl> presenterProvider;

  public BeiJingOpenFragment_MembersInjector(
      Provider<BeiJingOpenPresenterImpl> presenterProvider) {
    // The assert checks only when Java assertions are enabled; otherwise a null provider is kept
    // and fails at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeiJingOpenFragment> create(
      Provider<BeiJingOpenPresenterImpl> presenterProvider) {
    return new BeiJingOpenFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeiJingOpenFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Takes whatever instance the provider returns. This must happen before setPresenter uses
    // the field.
    instance.presenter = presenterProvider.get();
  }
}
