/*
 * Dagger members injector that fills the invoicing fragment's presenter field from a
 * PeriodicInvoiceListPresenter provider.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's presenter from the provider. This must happen before setPresenter, which
 * calls attachView on it straight away.
 */
public final class ApplicationForInvoicingFragment_MembersInjector implements MembersInjector<ApplicationForInvoicingFragment> {
  private final Provider<PeriodicInvoiceListPresenter> presenterProvider;

  public ApplicationForInvoicingFragment_MembersInjector(Provider<PeriodicInvoiceListPresenter> presenterProvider) {
    // The assert checks only when assertions are enabled. Otherwise a null provider surfaces as an
    // exception inside injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApplicationForInvoicingFragment> create(Provider<PeriodicInvoiceListPresenter> presenterProvider) {
    return new ApplicationForInvoicingFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApplicationForInvoicingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on the provider; whether that returns a new instance depends on how
    // the provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
