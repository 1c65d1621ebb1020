/*
 * Screen for managing payment methods: it inflates activity_setting_pay, gets its SettingPresenter
 * through injection in initInjector, and attaches itself to it in setPresenter. Tapping either of
 * the two rows opens the matching payment setting screen through Navigator. As a
 * SettingContract.View2 it can also take a ClientUpgradeRes and raise an upgrade alert through the
 * update service, recording the check-update timing once the alert is up. onResume and onPause
 * report page start and end to the analytics agent under the name "setting".
 */
package com.app.shanghai.metro.ui.mine.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.mobile.android.security.upgrade.log.mainlink.MainLinkRecorder;
import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPayActivity extends BaseActivity implements  SettingContract.View2 {

    @BindView(R.id.lay_pay_set)
    LinearLayout layPaySet;

    /**
     * Written by SettingPayActivity_MembersInjector, so it stays package-visible and non-final; it
     * is null until initInjector has run.
     */
    SettingPresenter presenter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_setting_pay;
    }

    @Override
    public void initInjector() {
        // Must run before setPresenter, which dereferences presenter and would throw
        // NullPointerException otherwise.
        getDataServiceComponent().inject(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void setActionBar() {
        setActivityTitle("支付方式管理");
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching before returning lets the presenter's callbacks reach this activity as its
        // View2.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here is matched by onPageEnd in onPause under the same name, so the two
        // names must change together.
        MobclickAgent.onPageStart("setting");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("setting");
        MobclickAgent.onPause(this);
    }

    @OnClick({R.id.lay_unionpay_set, R.id.lay_weiair_set})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach here; any other id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.lay_unionpay_set:
                Navigator.startUnionPaySetting(this);
                break;
            case R.id.lay_weiair_set:
                Navigator.startWeiairSetting(this);
                break;
        }
    }
    @Override
    public void onLogoutSuccess() {

    }

    @Override
    public void showUpgradeDialog(final ClientUpgradeRes upgradeRes) {
        try {
            // The service is looked up by interface name from the micro-application context; a
            // failed lookup or cast throws and lands in the catch below, so no dialog is shown.
            final UpdateServices service = (UpdateServices)LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(UpdateServices.class.getName());

            // Consumes every key event, not only back, by always returning true.
            DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            };
            // Confirm button: passes the download URL, the full MD5 and, in the Bundle, the target
            // version to update, caches the response for retry, then calls reInitUpdateDialog.
            DialogInterface.OnClickListener btnClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Bundle optionData = new Bundle();
                    optionData.putString("update_version", upgradeRes.upgradeVersion);
                    service.update(upgradeRes.downloadURL, upgradeRes.fullMd5, false, optionData);
                    service.updateCacheJustForRetry(upgradeRes);
                    service.reInitUpdateDialog();
                }
            };
            // Later button: dismisses the dialog itself and calls reInitUpdateDialog, as the
            // confirm path does.
            DialogInterface.OnClickListener btnNagativeClick = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    service.reInitUpdateDialog();
                }
            };

            // 传入OnKeyListener后，back键将不响应，不能关闭窗口
            Bundle params = new Bundle();
            //显示UpgradeDialog之前，需要进行参数设置
            params.putString("upgrade_dialog_from_where", "upgrade_from_about_check");
            String summary = "";
            // A null or empty guideMemo gives an empty summary.
            if (TextUtils.isEmpty(upgradeRes.guideMemo)) {
                summary = "";
            } else {
                String guideMemo = upgradeRes.guideMemo;
                // The regex matches a literal backslash followed by n, so a memo holding the text
                // fix\nspeed becomes two lines, fix and speed.
                guideMemo = guideMemo.replaceAll("\\\\n", "\n");
                summary = guideMemo;
            }
            // Arguments in order: icon, title, summary, confirm label with btnClick, later label
            // with btnNagativeClick, the key listener, a false flag and the params bundle.
            service.alert(SettingPayActivity.this, getResources().getDrawable(R.drawable.icon_upgrade), getString(R.string.update), summary, getString(R.string.update_button_now), btnClick, getString(R.string.update_button_random), btnNagativeClick, onKeyListener, false, params);
            // Closes the checkUpdate_Bombox_Time phase and commits the CHECK_UPDATE link; reached
            // only when alert returned without throwing.
            MainLinkRecorder.getInstance().endLinkRecordPhase("CHECK_UPDATE", "checkUpdate_Bombox_Time");
            MainLinkRecorder.getInstance().commitLinkRecord("CHECK_UPDATE");
        } catch (Exception e) {

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeImage(PayEvents.ChangeImageEvent event) {

    }

}
