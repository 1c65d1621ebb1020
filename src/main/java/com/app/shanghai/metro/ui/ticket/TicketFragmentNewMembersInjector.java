/*
 * Dagger members injector that sets TicketFragmentNew's presenter field from a
 * TicketQrCodePresenter provider. It writes only that field, which must be visible from this
 * package.
 */
package com.app.shanghai.metro.ui.ticket;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TicketFragmentNewMembersInjector implements MembersInjector<TicketFragmentNew> {
  private final Provider<TicketQrCodePresenter> presenterProvider;

  public TicketFragmentNewMembersInjector(Provider<TicketQrCodePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TicketFragmentNew> create(Provider<TicketQrCodePresenter> presenterProvider) {
    return new TicketFragmentNewMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TicketFragmentNew instance) {
    // A null target fails immediately with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every injection, so whether fragments share a presenter
    // depends on how that provider is scoped.
    instance.presenter = presenterProvider.get();
  }
}
