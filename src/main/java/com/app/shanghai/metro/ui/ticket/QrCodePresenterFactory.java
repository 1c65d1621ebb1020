/*
 * Dagger factory that builds a QrCodePresenter from the ApiService provider and then runs the
 * members injector on it. Each get call constructs a new presenter; create only wraps the
 * constructor.
 */
package com.app.shanghai.metro.ui.ticket;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QrCodePresenterFactory implements Factory<QrCodePresenter> {
  private final MembersInjector<QrCodePresenter> membersInjector;

  private final Provider<ApiService> metroApiProvider;

  public QrCodePresenterFactory(MembersInjector<QrCodePresenter> membersInjector, Provider<ApiService> metroApiProvider) {
    // Java asserts run only when assertions are enabled, so these null checks may not run on a
    // device.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert metroApiProvider != null;
    this.metroApiProvider = metroApiProvider;
  }

  @Override
  public QrCodePresenter get() {
    // Constructor injection happens first. Field and method injection then run on the finished
    // instance, which is returned.
    return MembersInjectors.injectMembers(
        membersInjector, new QrCodePresenter(metroApiProvider.get()));
  }

  public static Factory<QrCodePresenter> create(
      MembersInjector<QrCodePresenter> membersInjector, Provider<ApiService> metroApiProvider) {
    return new QrCodePresenterFactory(membersInjector, metroApiProvider);
  }
}
