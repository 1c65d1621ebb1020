/*
 * Fills WenZhouTicketFragment's presenter field from a Provider<WenZhouTicketPresenter>. create
 * wraps the provider, and injectMembers assigns provider.get() to the instance.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WenZhouTicketFragment_MembersInjector implements MembersInjector<WenZhouTicketFragment> {
  private final Provider<WenZhouTicketPresenter> presenterProvider;

  public WenZhouTicketFragment_MembersInjector(Provider<WenZhouTicketPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WenZhouTicketFragment> create(Provider<WenZhouTicketPresenter> presenterProvider) {
    return new WenZhouTicketFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WenZhouTicketFragment instance) {
    // A null target throws at once, with a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the binding decides whether the presenter is shared.
    instance.presenter = presenterProvider.get();
  }
}
