/*
 * Dagger members injector for the suggestion editor: it keeps a provider of SuggestionPresenter
 * and, on each injectMembers call, sets the editor's presenter field to whatever the provider
 * returns.
 */
package com.app.shanghai.metro.ui.suggestions;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SuggestionEditorAct_MembersInjector implements MembersInjector<SuggestionEditorAct> {
  private final Provider<SuggestionPresenter> presenterProvider;

  public SuggestionEditorAct_MembersInjector(Provider<SuggestionPresenter> presenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SuggestionEditorAct> create(Provider<SuggestionPresenter> presenterProvider) {
    return new SuggestionEditorAct_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SuggestionEditorAct instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
