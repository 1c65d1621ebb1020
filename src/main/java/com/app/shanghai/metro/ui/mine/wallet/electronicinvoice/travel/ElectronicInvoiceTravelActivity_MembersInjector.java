/*
 * Gives an ElectronicInvoiceTravelActivity its ElectronicInvoiceTravelPresenter: injectMembers
 * copies one from the provider into the activity's presenter field.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ElectronicInvoiceTravelActivity_MembersInjector implements MembersInjector<ElectronicInvoiceTravelActivity> {
  private final Provider<ElectronicInvoiceTravelPresenter> presenterProvider;

  public ElectronicInvoiceTravelActivity_MembersInjector(Provider<ElectronicInvoiceTravelPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static MembersInjector<ElectronicInvoiceTravelActivity> create(Provider<ElectronicInvoiceTravelPresenter> presenterProvider) {
    return new ElectronicInvoiceTravelActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ElectronicInvoiceTravelActivity instance) {
    // A null activity is refused with NullPointerException; nothing is taken from the provider in
    // that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Replaces whatever the field held before.
    instance.presenter = presenterProvider.get();
  }
}
