/*
 * Dagger factory for TicketQrCodePresenter. Each get call pulls an ApiService, an AppBaseInfoUtil
 * and a MetroDataManager from their providers. It passes them to the constructor in that order and
 * then runs members injection on the new instance. create is a static wrapper over the constructor
 * with the same argument order.
 */
package com.app.shanghai.metro.ui.ticket;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.data.MetroDataManager;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TicketPresenterFactory implements Factory<TicketQrCodePresenter> {
  private final MembersInjector<TicketQrCodePresenter> membersInjector;

  private final Provider<ApiService> metroApiProvider;

  private final Provider<AppBaseInfoUtil> appBaseInfoUtilProvider;

  private final Provider<MetroDataManager> dataManagerProvider;

  /**
   * The three providers arrive in the same order in which get later passes their values to the
   * TicketQrCodePresenter constructor.
   */
  public TicketPresenterFactory(
      MembersInjector<TicketQrCodePresenter> membersInjector,
      Provider<ApiService> metroApiProvider,
      Provider<AppBaseInfoUtil> appBaseInfoUtilProvider,
      Provider<MetroDataManager> dataManagerProvider) {
    // Assertions are off unless enabled, so a null provider may pass these checks. It would then
    // fail with a NullPointerException when get dereferences it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert metroApiProvider != null;
    this.metroApiProvider = metroApiProvider;
    assert appBaseInfoUtilProvider != null;
    this.appBaseInfoUtilProvider = appBaseInfoUtilProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TicketQrCodePresenter get() {
    // Each provider is called once per get. Members injection runs only after the constructor has
    // returned with all three dependencies.
    return MembersInjectors.injectMembers(
        membersInjector,
        new TicketQrCodePresenter(
            metroApiProvider.get(),
            appBaseInfoUtilProvider.get(),
            dataManagerProvider.get()));
  }

  public static Factory<TicketQrCodePresenter> create(
      MembersInjector<TicketQrCodePresenter> membersInjector,
      Provider<ApiService> metroApiProvider,
      Provider<AppBaseInfoUtil> appBaseInfoUtilProvider,
      Provider<MetroDataManager> dataManagerProvider) {
    return new TicketPresenterFactory(membersInjector, metroApiProvider, appBaseInfoUtilProvider, dataManagerProvider);
  }
}
