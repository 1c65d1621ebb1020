/*
 * Pairs the settings view callbacks, logout success and showing an upgrade dialog, with an
 * abstract presenter bound to that view whose package-private logout and checkUpgrade drive them.
 */
package com.app.shanghai.metro.ui.mine.setting;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

public interface SettingContract {

  interface View2 extends BaseView {
    void onLogoutSuccess();
    void showUpgradeDialog(ClientUpgradeRes upgradeRes);
  }

  abstract class Presenter extends BasePresenter<View2> {
    abstract void logout();
    abstract void checkUpgrade();
  }
}
