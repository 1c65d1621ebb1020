/*
 * Injects a SettingPayActivity by setting its presenter field to a new value from the
 * Provider<SettingPresenter> fixed at construction.
 */
package com.app.shanghai.metro.ui.mine.setting;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingPayActivity_MembersInjector implements MembersInjector<SettingPayActivity> {
  private final Provider<SettingPresenter> presenterProvider;

  public SettingPayActivity_MembersInjector(Provider<SettingPresenter> presenterProvider) {
    // This check runs only when assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingPayActivity> create(Provider<SettingPresenter> presenterProvider) {
    return new SettingPayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingPayActivity instance) {
    // A null instance is rejected before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
