/*
 * Runs the settings requests for the attached View2: logout and checkUpgrade each show loading,
 * start a call on the injected ApiService and register the resulting subscription with the base
 * presenter. Every result and error branch hides loading and reports to the view, skipping the
 * report when the view is null by then.
 */
package com.app.shanghai.metro.ui.mine.setting;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.output.LogoutRes;
import com.app.shanghai.metro.utils.ServiceErrorHandel;

import io.reactivex.subscribers.DisposableSubscriber;

public class SettingPresenter extends SettingContract.Presenter {
    private ApiService repository;

    public SettingPresenter(ApiService repository) {
        this.repository = repository;
    }

    @Override
    void logout() {
        // Dereferences view without a check, so logout must only be called while a view is
        // attached.
        view.showLoading();
        addSubscription(repository.logout(new BaseQrCodeCallback(view.context()) {

            @Override
            protected void onSuccess(BaseResponse result) {
                // Assumes the response is a LogoutRes; any other type throws ClassCastException.
                handleLogout((LogoutRes) result);
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.onError(msg);
                }
            }

            protected void handleLogout(LogoutRes result) {
                if (view != null) {
                    view.hideLoading();
                    view.onLogoutSuccess();
                }
            }
        }));

    }

    @Override
    void checkUpgrade() {
        // As in logout, view must be attached when this is called.
        view.showLoading();
        addSubscription(repository.checkUpgrade(new DisposableSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUpgrade((ClientUpgradeRes) o);
            }

            public void handleUpgrade(ClientUpgradeRes result) {
                if (view != null) {
                    view.hideLoading();
                    // Status 201 shows the no-new-version message; any other status, for example
                    // 200, opens the upgrade dialog with the full response.
                    if (result.resultStatus!=201) {
                        view.showUpgradeDialog(result);
                    } else {
                        view.showMsg(view.context().getString(R.string.no_new_version));
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (view != null) {
                    view.hideLoading();
                    // ServiceErrorHandel turns the throwable into the message shown.
                    view.showMsg(ServiceErrorHandel.dealError(t));
                }
            }

            @Override
            public void onComplete() {

            }
        }));
    }

}
