/*
 * Builds MainPresenter instances for injection. Each get creates a new presenter with the
 * ApiService the provider returns, then runs the members injector on it.
 */
package com.app.shanghai.metro.ui.main;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final MembersInjector<MainPresenter> membersInjector;

  private final Provider<ApiService> serviceProvider;

  public MainPresenter_Factory(
      MembersInjector<MainPresenter> membersInjector, Provider<ApiService> serviceProvider) {
    // The asserts only run when the JVM has assertions enabled; otherwise a null argument passes
    // here and fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public MainPresenter get() {
    // Returns a new presenter on every call, so a caller that needs one shared instance must keep
    // it.
    return MembersInjectors.injectMembers(membersInjector, new MainPresenter(serviceProvider.get()));
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector, Provider<ApiService> serviceProvider) {
    return new MainPresenter_Factory(membersInjector, serviceProvider);
  }
}
