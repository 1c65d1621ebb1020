/*
 * Uses Dagger to fill the Beijing fragment's presenter field from a provider. The provider is
 * passed in through the constructor or create, and injectMembers does the assignment for each
 * instance.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeiJingTicketFragment_MembersInjector implements MembersInjector<BeiJingTicketFragment> {
    private final Provider<BeiJingTicketPresenter> presenterProvider;

    public BeiJingTicketFragment_MembersInjector(Provider<BeiJingTicketPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(BeiJingTicketFragment instance) {
        // A null fragment fails at once, so the provider is never asked for a presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = presenterProvider.get();
        }
    }

    public static MembersInjector<BeiJingTicketFragment> create(Provider<BeiJingTicketPresenter> presenterProvider) {
        return new BeiJingTicketFragment_MembersInjector(presenterProvider);
    }

}
