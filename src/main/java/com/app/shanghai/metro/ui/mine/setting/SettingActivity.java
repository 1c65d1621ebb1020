/*
 * Lists the settings rows and passes two of them to the presenter. initInjector fills presenter,
 * setPresenter attaches this screen to it, and the presenter answers through onLogoutSuccess and
 * showUpgradeDialog. The pay-settings row opens its screen directly, with no presenter step.
 */
package com.app.shanghai.metro.ui.mine.setting;

import android.content.Intent;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.update.UpdateDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings: the pay settings, the upgrade check and logging out.
 */
public class SettingActivity extends BaseActivity implements SettingContract.View2 {

    /**
     * Filled by the injection in initInjector; setPresenter dereferences it, so injection must
     * have run first.
     */
    SettingPresenter presenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.core_setting));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_pay_setting).setOnClickListener(
                v -> startActivity(new Intent(this, SettingPayActivity.class)));
        findViewById(R.id.tv_check_upgrade).setOnClickListener(v -> presenter.checkUpgrade());
        findViewById(R.id.tv_logout).setOnClickListener(v -> presenter.logout());
    }

    @Override
    public void initData() {
    }

    /** The server has ended the session: the app forgets the user and the screens hear of it. */
    @Override
    public void onLogoutSuccess() {
        // The stored user is cleared before the event is posted, and the screen closes last.
        AppUserInfoUitl.getInstance().loginOut();
        EventBus.getDefault().post(new PayEvents.LoginEvent(false, true));
        finish();
    }

    @Override
    public void showUpgradeDialog(ClientUpgradeRes upgradeRes) {
        // Each answer opens a new dialog over this screen.
        new UpdateDialog(this, upgradeRes).show();
    }
}
