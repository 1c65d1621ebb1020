/*
 * Dagger factory for InvoicingDetailPresenter. Each get() builds a new presenter with an
 * ApiService from the provider and then runs the members injector on it. create wraps both
 * dependencies; the asserts reject nulls only when assertions are enabled.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class InvoicingDetailPresenterFactory implements Factory<InvoicingDetailPresenter> {
	private final MembersInjector<InvoicingDetailPresenter> membersInjector;

	private final Provider<ApiService> apiProvider;


	@Override
	public InvoicingDetailPresenter get() {
		return createInstance();
	}


	public InvoicingDetailPresenterFactory(MembersInjector<InvoicingDetailPresenter> membersInjector,
			Provider<ApiService> apiProvider) {
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiProvider != null;
		this.apiProvider = apiProvider;
	}

	/**
	 * Gives a new presenter on every call; injected fields are set before it is returned.
	 */
	public InvoicingDetailPresenter createInstance() {
		return MembersInjectors.injectMembers(
				membersInjector, new InvoicingDetailPresenter(apiProvider.get()));
	}
	

	public static Factory<InvoicingDetailPresenter>  create(
		  MembersInjector<InvoicingDetailPresenter> membersInjector,
		  Provider<ApiService> apiProvider) {
		return new InvoicingDetailPresenterFactory(membersInjector, apiProvider);
	}
}
