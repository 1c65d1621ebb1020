/*
 * Builds TicketPresenter instances. get() takes an ApiService from its provider, passes it to the
 * constructor, then runs the members injector on the new object and returns it.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.app.shanghai.metro.api.ApiService;

public final class TicketPresenter_Factory implements Factory<TicketPresenter> {
    private final MembersInjector<TicketPresenter> membersInjector;
    private final Provider<ApiService> repositoryProvider;

    public TicketPresenter_Factory(MembersInjector<TicketPresenter> membersInjector, Provider<ApiService> repositoryProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert repositoryProvider != null;
        // Like any assert, this check is skipped unless Java assertions are enabled.
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public TicketPresenter get() {
        // The constructor receives the repository first; member injection then runs on the
        // finished object, and injectMembers returns that same instance.
        return MembersInjectors.injectMembers(membersInjector, new TicketPresenter(repositoryProvider.get()));
    }

    /**
     * The static entry point that wraps the two dependencies in a new factory.
     */
    public static Factory<TicketPresenter> create(MembersInjector<TicketPresenter> membersInjector, Provider<ApiService> repositoryProvider) {
        return new TicketPresenter_Factory(membersInjector, repositoryProvider);
    }
}
