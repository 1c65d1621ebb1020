/*
 * Dagger members injector that fills the fragment's package-private presenter field from a
 * Provider. injectMembers delegates to injectFragment, which throws NullPointerException for a
 * null fragment and otherwise asks the provider for a presenter on every call.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeiJingPayListOpenListFragment_MembersInjector implements MembersInjector<BeiJingPayListOpenListFragment> {
  private final Provider<BeiJingPayListPresenter> presenterProvider;

  public BeiJingPayListOpenListFragment_MembersInjector(Provider<BeiJingPayListPresenter> presenterProvider) {  
    // Java assert only checks when assertions are enabled; otherwise a null provider surfaces
    // later, in injectFragment.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BeiJingPayListOpenListFragment> create(Provider<BeiJingPayListPresenter> presenterProvider) {  
      return new BeiJingPayListOpenListFragment_MembersInjector(presenterProvider);
  }

  public void injectFragment(BeiJingPayListOpenListFragment instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    } 
    // Writes the field directly, which is why presenter cannot be private in the fragment.
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(BeiJingPayListOpenListFragment instance) {
    injectFragment(instance);
  }
}
