/*
 * Uses Dagger to build the Beijing presenter on demand with an ApiService from its provider, then
 * runs member injection on the new instance. create is the static entry point.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.shanghai.metro.api.ApiService;

public final class BeiJingTicketPresenter_Factory implements Factory<BeiJingTicketPresenter> {
    private final MembersInjector<BeiJingTicketPresenter> membersInjector;
    private final Provider<ApiService> dataManagerProvider;

    public BeiJingTicketPresenter_Factory(MembersInjector<BeiJingTicketPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public BeiJingTicketPresenter get() {
        // Each get builds a new presenter. MembersInjectors.injectMembers runs the injector on it
        // and returns that same instance.
        return MembersInjectors.injectMembers(membersInjector, new BeiJingTicketPresenter(dataManagerProvider.get()));
    }

    public static Factory<BeiJingTicketPresenter> create(MembersInjector<BeiJingTicketPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {
        return new BeiJingTicketPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
