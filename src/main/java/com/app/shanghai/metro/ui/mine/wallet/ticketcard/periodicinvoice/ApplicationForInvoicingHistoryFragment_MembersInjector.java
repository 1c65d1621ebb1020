/*
 * Dagger members injector that sets the history fragment's presenter field from a
 * PeriodicInvoiceListPresenter provider.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationForInvoicingHistoryFragment_MembersInjector implements MembersInjector<ApplicationForInvoicingHistoryFragment> {
  private final Provider<PeriodicInvoiceListPresenter> presenterProvider;

  public ApplicationForInvoicingHistoryFragment_MembersInjector(Provider<PeriodicInvoiceListPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplicationForInvoicingHistoryFragment> create(Provider<PeriodicInvoiceListPresenter> presenterProvider) {
    return new ApplicationForInvoicingHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApplicationForInvoicingHistoryFragment instance) {
    // A null fragment is rejected with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The value comes from get at injection time; whether it is the same object as the other tab's
    // presenter depends on the provider's scope.
    instance.presenter = presenterProvider.get();
  }
}
