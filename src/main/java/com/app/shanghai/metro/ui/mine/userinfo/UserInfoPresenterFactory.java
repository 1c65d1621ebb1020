/*
 * Builds UserInfoPresenter instances for Dagger. get() constructs a presenter with the ApiService
 * from userProvider and then runs the members injector over it, so field injection comes after
 * construction. create() is the static entry point that wraps both dependencies in a new factory.
 */
package com.app.shanghai.metro.ui.mine.userinfo;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UserInfoPresenterFactory implements Factory<UserInfoPresenter> {
  private final MembersInjector<UserInfoPresenter> membersInjector;

  private final Provider<ApiService> userProvider;

  public UserInfoPresenterFactory(
      MembersInjector<UserInfoPresenter> membersInjector, Provider<ApiService> userProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  @Override
  public UserInfoPresenter get() {
    // Each call builds a new presenter and pulls a fresh value from userProvider, so that
    // provider's scope decides whether presenters share one ApiService.
    return MembersInjectors.injectMembers(
        membersInjector, new UserInfoPresenter(userProvider.get()));
  }

  public static Factory<UserInfoPresenter> create(
      MembersInjector<UserInfoPresenter> membersInjector, Provider<ApiService> userProvider) {
    return new UserInfoPresenterFactory(membersInjector, userProvider);
  }
}
