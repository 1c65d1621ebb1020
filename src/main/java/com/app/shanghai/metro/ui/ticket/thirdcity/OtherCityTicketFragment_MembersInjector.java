/*
 * Fills OtherCityTicketFragment's presenter field from a Provider<TicketPresenter>. create wraps
 * the provider, and injectMembers assigns provider.get() to the given instance.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OtherCityTicketFragment_MembersInjector implements MembersInjector<OtherCityTicketFragment> {
    private final Provider<TicketPresenter> presenterProvider;

    public OtherCityTicketFragment_MembersInjector(Provider<TicketPresenter> presenterProvider) {
        // A Java assert only runs when assertions are enabled, so a null provider otherwise fails
        // later, at injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(OtherCityTicketFragment instance) {
        // A null target throws at once, before the provider is asked for anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each injection calls get(). Whether fragments share one presenter depends on how the
        // provider is bound.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<OtherCityTicketFragment> create(Provider<TicketPresenter> presenterProvider) {
        return new OtherCityTicketFragment_MembersInjector(presenterProvider);
    }
}
