/*
 * Builds a new SettingPresenter on every get call from an ApiService taken from
 * repositoryProvider, then runs membersInjector on it and returns the injected instance. create
 * only wraps the two dependencies, and nothing is cached between calls.
 */
package com.app.shanghai.metro.ui.mine.setting;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final MembersInjector<SettingPresenter> membersInjector;

  private final Provider<ApiService> repositoryProvider;

  public SettingPresenter_Factory(MembersInjector<SettingPresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    // These assert checks run only when assertions are enabled, so null arguments are not always
    // caught here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SettingPresenter get() {  
    return MembersInjectors.injectMembers(membersInjector, new SettingPresenter(repositoryProvider.get()));
  }

  public static Factory<SettingPresenter> create(MembersInjector<SettingPresenter> membersInjector, Provider<ApiService> repositoryProvider) {  
    return new SettingPresenter_Factory(membersInjector, repositoryProvider);
  }
}
