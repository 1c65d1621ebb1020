/*
 * Tests the wallet shown for cities other than the default, selected by the merchant id saved as
 * the current city. Each test signs in token-u1001, saves a QrMarchant with only merchantId set,
 * and opens MyWalletOtherCityAct; two tests open it from the Mine tab and one opens it directly.
 * The tests check the pay card's background colour, which rows are shown, and which pages or
 * dialogs the rows open.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.open;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.signIn;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.started;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.waitUntil;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.walletFromMineTab;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.host.FragmentHostActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.RideMenuBeiJingDialog;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyWalletOtherCityActTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** The wallet as the Mine tab opens it once the user switched to the city. */
    private MyWalletOtherCityAct openWallet(String merchantId) {
        switchTo(merchantId);
        return walletFromMineTab(MyWalletOtherCityAct.class);
    }

    /**
     * Both steps run before any wallet screen opens, so the screen starts with the user and the
     * city already set.
     */
    private static void switchTo(String merchantId) {
        signIn("token-u1001");
        QrMarchant city = new QrMarchant();
        city.merchantId = merchantId;
        AppUserInfoUitl.getInstance().saveCurrentCity(city);
    }

    @Test
    public void beijingWalletShowsTheOpenedChannelAndOpensTripsAndHelp() {
        MyWalletOtherCityAct wallet = openWallet("100003");
        // The test waits until the pay background is a GradientDrawable, then compares its default
        // colour with wallet_union.
        waitUntil(() -> wallet.ivPayBgc.getDrawable() instanceof GradientDrawable);
        assertEquals(wallet.getResources().getColor(R.color.wallet_union),
                ((GradientDrawable) wallet.ivPayBgc.getDrawable()).getColor().getDefaultColor());

        wallet.findViewById(R.id.layTrips).performClick();
        // The trips row opens FragmentHostActivity with BeiJingBillFragment's class name in
        // EXTRA_FRAGMENT.
        assertEquals(BeiJingBillFragment.class.getName(), started(wallet).getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));
        wallet.findViewById(R.id.helpClick).performClick();
        // The help tap shows RideMenuBeiJingDialog, whose bus-card help item starts the
        // BUS_CARD_HELP action.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RideMenuBeiJingDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gongjiaoka_help).performClick();
        assertEquals(Navigator.ACTION_PREFIX + "BUS_CARD_HELP", started(wallet).getAction());
    }

    @Test
    public void wuxiWalletAddsTheBalanceAndBankCardRows() {
        MyWalletOtherCityAct wallet = openWallet("100009");
        // Merchant 100009 adds balance and bank-card rows; the bank-card row turning visible is
        // the signal that the page is filled.
        waitUntil(() -> wallet.layBankCard.getVisibility() == View.VISIBLE);
        assertEquals("余额", wallet.tvBalance.getText().toString());
        assertEquals(View.VISIBLE, wallet.layBalance.getVisibility());

        wallet.layBalance.performClick();
        // Balance opens the H5 page /page/balance on the stub server, and debit mode passes the
        // merchant id 100009 as EXTRA_DATA.
        assertEquals(server.server.url() + "/page/balance", started(wallet).getStringExtra(H5ActivitiesActivity.EXTRA_URL));
        wallet.layDebitMode.performClick();
        assertEquals("100009", started(wallet).getStringExtra(Navigator.EXTRA_DATA));
    }

    @Test
    public void otherCitiesShowTheChannelTheServerKeepsForTheCity() {
        // Wenzhou's ticket tab needs its SDK's device setup: the wallet row's call, without the tabs
        switchTo("100004");
        // Opens the wallet through Navigator.openWallet from the application context instead of
        // from the Mine tab.
        Navigator.openWallet(RuntimeEnvironment.getApplication());
        MyWalletOtherCityAct wallet = open(started(RuntimeEnvironment.getApplication()));
        waitUntil(() -> wallet.ivPayBgc.getDrawable() instanceof GradientDrawable);
        assertEquals(wallet.getResources().getColor(R.color.wallet_union),
                ((GradientDrawable) wallet.ivPayBgc.getDrawable()).getColor().getDefaultColor());
        // The trips row is hidden for this city.
        assertEquals(View.GONE, wallet.findViewById(R.id.layTrips).getVisibility());
    }
}
