/*
 * Tests the settings screens reached from the main screen's "Mine" tab against the server held by
 * the ServerRule. Each test signs in as u1001 and starts MainActivity first, then tears that
 * activity down afterwards. The first test runs the upgrade check twice, once with an update on
 * offer and once without, and then checks each place sign-out clears. The second test checks where
 * the pay setting rows lead and that accepting the upgrade offer starts the download.
 */
package com.app.shanghai.metro.ui.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.update.UpdateDialog;
import com.obneto.iafc.intercon.Comm;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import signin.SignInService;
import stubserver.AppBackend;
import testsupport.Screens;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MainActivity> main;

    @Before
    public void start() throws Exception {
        // Sign-in comes before the main screen starts, so each test begins from a signed-in app.
        SignInService.signIn("token-u1001");
        main = Screens.startMain();
    }

    @After
    public void close() {
        // Runs the lifecycle in order to destroyed, so no MainActivity outlives its test.
        main.pause().stop().destroy();
    }

    @Test
    public void upgradeCheckAndLogoutFromTheMineTab() throws Exception {
        SettingActivity setting = Screens.openFromMineTab(main.get(), R.id.tv_setting, SettingActivity.class);

        setting.findViewById(R.id.tv_check_upgrade).performClick();
        Screens.settle();
        // At the package's own version name the server offers an update, shown as UpdateDialog; it
        // is dismissed before the second check.
        assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // once the latest version is installed, the server answers 201
        shadowOf(setting.getPackageManager()).getInternalMutablePackageInfo(setting.getPackageName()).versionName = "1.1";
        setting.findViewById(R.id.tv_check_upgrade).performClick();
        Screens.settle();
        // The 201 answer appears as the no_new_version toast.
        assertEquals(setting.getString(R.string.no_new_version), ShadowToast.getTextOfLatestToast());

        // Gives the SDK a user id, so the empty id read after sign-out shows that the sign-out
        // cleared it.
        Comm.initSDK(setting, "u1001");
        setting.findViewById(R.id.tv_logout).performClick();
        Screens.settle();
        // Sign-out finishes the screen and clears four things: the local login state, the server's
        // session for the token, the SDK's user id and the main screen's "ticket" fragment.
        assertTrue(setting.isFinishing());
        assertFalse(AppUserInfoUitl.getInstance().isLogin());
        assertNull(AppBackend.of(server.server).user("token-u1001"));
        assertEquals("", Comm.getUserId(setting));
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("ticket"));
    }

    @Test
    public void paySettingsHandOnTheirRowsAndOfferTheUpgrade() throws Exception {
        SettingPayActivity pay = Screens.openFromMineTab(main.get(), R.id.tv_pay_setting, SettingPayActivity.class);
        assertEquals("支付方式管理", pay.getTitle().toString());

        pay.findViewById(R.id.lay_unionpay_set).performClick();
        // getNextStartedActivity removes the intent it returns, so the next row's check sees only
        // that row's start.
        assertEquals(Navigator.ACTION_PREFIX + "UNIONPAY_SETTING", shadowOf(pay).getNextStartedActivity().getAction());
        Screens.settle();
        pay.findViewById(R.id.lay_weiair_set).performClick();
        assertEquals(Navigator.ACTION_PREFIX + "WECHAT_PAY_SETTING", shadowOf(pay).getNextStartedActivity().getAction());

        // The check is called on the presenter directly, and the offer arrives as an AlertDialog
        // carrying the server's text.
        pay.presenter.checkUpgrade();
        Screens.settle();
        AlertDialog upgrade = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Faster ride codes\nNew city list", shadowOf(upgrade).getMessage().toString());
        upgrade.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        // The download start is recorded on the application, not on the pay screen, so it is read
        // from there.
        Intent download = shadowOf(pay.getApplication()).getNextStartedActivity();
        assertTrue(download.getDataString().endsWith("/download/metro-latest.apk"));
    }
}
