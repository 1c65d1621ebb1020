/*
 * Builds PeriodicInvoiceListPresenter instances for Dagger. Each get() constructs a new presenter
 * with an ApiService taken from the provider, then runs the members injector on it before
 * returning it. The static create() wraps the two dependencies in a new factory.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import com.app.shanghai.metro.api.ApiService;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PeriodicInvoiceListPresenterFactory implements Factory<PeriodicInvoiceListPresenter> {
	private final MembersInjector<PeriodicInvoiceListPresenter> membersInjector;

	private final Provider<ApiService> apiProvider;


	@Override
	public PeriodicInvoiceListPresenter get() {
		return createInstance();
	}


	public PeriodicInvoiceListPresenterFactory(MembersInjector<PeriodicInvoiceListPresenter> membersInjector,
                                               Provider<ApiService> apiProvider) {
		// These asserts only run when JVM assertions are enabled; otherwise a null dependency is
		// stored and fails later in createInstance.
		assert membersInjector != null;
		this.membersInjector = membersInjector;
		assert apiProvider != null;
		this.apiProvider = apiProvider;
	}

	/**
	 * Gives a new presenter on every call and asks apiProvider for an ApiService each time;
	 * injectMembers runs after construction.
	 */
	public PeriodicInvoiceListPresenter createInstance() {
		return MembersInjectors.injectMembers(
				membersInjector, new PeriodicInvoiceListPresenter(apiProvider.get()));
	}
	

	public static Factory<PeriodicInvoiceListPresenter>  create(
		  MembersInjector<PeriodicInvoiceListPresenter> membersInjector,
          Provider<ApiService> apiProvider) {
		return new PeriodicInvoiceListPresenterFactory(membersInjector, apiProvider);
	}
}
