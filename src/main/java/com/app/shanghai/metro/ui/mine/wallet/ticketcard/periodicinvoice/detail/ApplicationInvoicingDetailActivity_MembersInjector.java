/*
 * Dagger members injector for the read-only detail screen. It holds a provider of
 * InvoicingDetailPresenter and, in injectMembers, stores one provided instance in the activity's
 * presenter field after rejecting a null target.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationInvoicingDetailActivity_MembersInjector implements MembersInjector<ApplicationInvoicingDetailActivity> {
	private final Provider<InvoicingDetailPresenter> presenterProvider;


	public ApplicationInvoicingDetailActivity_MembersInjector(Provider<InvoicingDetailPresenter> presenterProvider) {
		// The assert only runs when JVM assertions are enabled.
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ApplicationInvoicingDetailActivity> create(Provider<InvoicingDetailPresenter> presenterProvider) {
		return new ApplicationInvoicingDetailActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(ApplicationInvoicingDetailActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.presenter = presenterProvider.get();
	}

}
