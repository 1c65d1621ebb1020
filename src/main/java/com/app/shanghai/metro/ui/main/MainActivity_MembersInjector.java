/*
 * Dagger's MembersInjector for MainActivity. It keeps one Provider per injected field, and
 * injectMembers fills presenter and then baseInfoUtil from them.
 */
package com.app.shanghai.metro.ui.main;

import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<MainPresenter> presenterProvider;

  private final Provider<AppBaseInfoUtil> baseInfoUtilProvider;

  public MainActivity_MembersInjector(
      Provider<MainPresenter> presenterProvider, Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    // Asserts run only with assertions enabled. Otherwise a null provider fails later, at get().
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert baseInfoUtilProvider != null;
    this.baseInfoUtilProvider = baseInfoUtilProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<MainPresenter> presenterProvider, Provider<AppBaseInfoUtil> baseInfoUtilProvider) {
    return new MainActivity_MembersInjector(presenterProvider, baseInfoUtilProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; whether the same object comes back depends on their
    // scope.
    instance.presenter = presenterProvider.get();
    instance.baseInfoUtil = baseInfoUtilProvider.get();
  }
}
