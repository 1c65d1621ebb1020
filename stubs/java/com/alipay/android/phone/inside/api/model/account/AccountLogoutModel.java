/*
 * Stand-in for the payment app's inside SDK (not served): a payment app with no account signed in.
 * Only the members the project calls; see InsideOperationService for how it answers.
 */
package com.alipay.android.phone.inside.api.model.account;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.CommonCode;

/** Logs the app's user out of the payment app. */
public class AccountLogoutModel extends BaseModel<CommonCode> {

    private String appKey;
    private boolean thirdPartyApp;
    private boolean openAuthLogin;
    private String authToken;
    private String alipayUserId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setThirdPartyApp(boolean thirdPartyApp) {
        this.thirdPartyApp = thirdPartyApp;
    }

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    /** Nothing is signed in, so there is nothing to log out: it succeeds. */
    @Override
    public CommonCode notSignedInCode() {
        return CommonCode.SUCCESS;
    }
}
