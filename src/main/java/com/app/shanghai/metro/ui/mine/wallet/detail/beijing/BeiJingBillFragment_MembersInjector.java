/*
 * Dagger members injector for BeiJingBillFragment. create wraps the given provider, and
 * injectMembers sets the fragment's presenter field from that provider.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BeiJingBillFragment_MembersInjector implements MembersInjector<BeiJingBillFragment> {
    private final Provider<BeiJingWalletPresenter> presenterProvider;

    public BeiJingBillFragment_MembersInjector(Provider<BeiJingWalletPresenter> presenterProvider) {
        // This null check runs only when the JVM has assertions enabled.
        assert presenterProvider != null;

        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BeiJingBillFragment> create(Provider<BeiJingWalletPresenter> presenterProvider) {
        return new BeiJingBillFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BeiJingBillFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        // get() is called once per injection; whether it returns a new or a shared presenter
        // depends on the provider's scope.
        instance.presenter = presenterProvider.get();
    }
}
