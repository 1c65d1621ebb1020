/*
 * Builds WenZhouTicketPresenter instances. get() takes an ApiService from its provider, passes it
 * to the constructor, runs the members injector on the result and returns it. create wraps the two
 * dependencies.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.shanghai.metro.api.ApiService;

public final class WenZhouTicketPresenter_Factory implements Factory<WenZhouTicketPresenter> {
    private final MembersInjector<WenZhouTicketPresenter> membersInjector;
    private final Provider<ApiService> dataManagerProvider;

    public WenZhouTicketPresenter_Factory(MembersInjector<WenZhouTicketPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        // Both null checks run only when Java assertions are enabled.
        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public WenZhouTicketPresenter get() {
        // The constructor receives the ApiService, then member injection runs on the same object,
        // which is returned.
        return MembersInjectors.injectMembers(membersInjector, new WenZhouTicketPresenter(dataManagerProvider.get()));
    }

    public static Factory<WenZhouTicketPresenter> create(MembersInjector<WenZhouTicketPresenter> membersInjector, Provider<ApiService> dataManagerProvider) {
        return new WenZhouTicketPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
