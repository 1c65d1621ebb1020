/*
 * Fills the presenter field of a BeiJingDanBianActivity from a Dagger provider. create wraps the
 * provider, and injectMembers assigns a value from it to the activity.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BeiJingDanBianActivity_MembersInjector
    implements MembersInjector<BeiJingDanBianActivity> {
  private final Provider<BeiJingTripPresenter> presenterProvider;

  public BeiJingDanBianActivity_MembersInjector(
      Provider<BeiJingTripPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeiJingDanBianActivity> create(
      Provider<BeiJingTripPresenter> presenterProvider) {
    return new BeiJingDanBianActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BeiJingDanBianActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on each call, so whether activities share one presenter depends
    // on that provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
