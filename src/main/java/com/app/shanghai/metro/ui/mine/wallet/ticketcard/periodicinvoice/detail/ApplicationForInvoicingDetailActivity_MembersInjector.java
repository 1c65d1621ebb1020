/*
 * Injects the presenter into ApplicationForInvoicingDetailActivity for Dagger. create wraps a
 * provider of InvoicingDetailPresenter, and injectMembers rejects a null target and then assigns
 * one provided instance to the activity's package-private presenter field.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplicationForInvoicingDetailActivity_MembersInjector implements MembersInjector<ApplicationForInvoicingDetailActivity> {
	private final Provider<InvoicingDetailPresenter> presenterProvider;


	public ApplicationForInvoicingDetailActivity_MembersInjector(Provider<InvoicingDetailPresenter> presenterProvider) {
		assert presenterProvider != null;
		this.presenterProvider = presenterProvider;
	}

	public static MembersInjector<ApplicationForInvoicingDetailActivity> create(Provider<InvoicingDetailPresenter> presenterProvider) {
		return new ApplicationForInvoicingDetailActivity_MembersInjector(presenterProvider);
	}

	@Override
	public void injectMembers(ApplicationForInvoicingDetailActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Asks the provider for each injection; whether instances are shared depends on how the
		// provider is scoped.
		instance.presenter = presenterProvider.get();
	}

}
