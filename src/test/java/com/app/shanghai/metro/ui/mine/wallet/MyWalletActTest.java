/*
 * Tests the wallet screen opened from the "Mine" tab for two server users, whose wallets show
 * different sets of rows. openWallet signs in through WalletTests, then runs the main looper until
 * the invoice row and the slide images are visible, which marks the server's answers as applied.
 * tap clicks a row and polls until some start is recorded, then returns that intent. The tests
 * check each row by its started class, its Navigator action or the page URL in EXTRA_URL. The URLs
 * are the server's URL plus a path, some with the user id as uid.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.signIn;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.started;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.waitUntil;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.walletFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MyWalletAct openWallet(String token) {
        signIn(token);
        MyWalletAct wallet = walletFromMineTab(MyWalletAct.class);
        // Checking rows before both views are visible could read the layout from before the
        // server's answers.
        waitUntil(() -> wallet.layEleInvoice.getVisibility() == View.VISIBLE && wallet.slideImageView.getVisibility() == View.VISIBLE);
        return wallet;
    }

    private static Intent tap(MyWalletAct wallet, int id) {
        wallet.findViewById(id).performClick();
        // A lambda may only capture effectively final locals, so the one-element array carries the
        // intent out. started removes what it returns, so calling it again after the wait would
        // miss this intent.
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = started(wallet)) != null);
        return next[0];
    }

    @Test
    public void alipayWalletShowsTheRowsTheConfigsSwitchOnAndEachRowOpensItsPage() {
        MyWalletAct wallet = openWallet("token-u1001");

        assertEquals("u1001", wallet.tvAccountId.getText().toString());
        // the device speaks English: the English names show
        assertEquals("Travel", wallet.tvTravelService.getText().toString());
        // For u1001 the finance and card package rows show, while card center, bank card and
        // pledge stay hidden; the header's GradientDrawable takes the wallet_alipay colour.
        assertEquals(View.VISIBLE, wallet.layJinRong.getVisibility());
        assertEquals(View.GONE, wallet.layCardCenter.getVisibility());
        assertEquals(View.VISIBLE, wallet.layCardPackage.getVisibility());
        assertEquals(View.GONE, wallet.layBankCard.getVisibility());
        assertEquals(View.GONE, wallet.layPledgeAmount.getVisibility());
        assertEquals(wallet.getResources().getColor(R.color.wallet_alipay),
                ((GradientDrawable) wallet.ivPayBgc.getDrawable()).getColor().getDefaultColor());

        // The slide view's first child holds a group whose first child contains the pages, and
        // tapping page 0 opens the offer page in H5ActivitiesActivity.
        ViewGroup pages = (ViewGroup) ((ViewGroup) wallet.slideImageView.getChildAt(0)).getChildAt(0);
        pages.getChildAt(0).performClick();
        assertEquals(server.server.url() + "/page/wallet-offer", started(wallet).getStringExtra(H5ActivitiesActivity.EXTRA_URL));

        // Row targets differ in kind: the invoice row names a class and debit mode uses a
        // Navigator action. Card package starts a class whose name contains "CardPackage", and
        // travel passes an H5 URL with uid=u1001 appended.
        assertEquals(ElectronicInvoiceTravelActivity.class.getName(), tap(wallet, R.id.lay_e_invoice).getComponent().getClassName());
        assertEquals(Navigator.ACTION_PREFIX + "DEBIT_MODE", tap(wallet, R.id.lay_debit_mode).getAction());
        assertTrue(tap(wallet, R.id.lay_card_package).getComponent().getClassName().contains("CardPackage"));
        Intent travel = tap(wallet, R.id.lay_travel_service);
        assertEquals(server.server.url() + "/page/travel?uid=u1001", travel.getStringExtra(H5ActivitiesActivity.EXTRA_URL));
    }

    @Test
    public void unionWalletOpensTheUnionPayPagesTheServerGives() {
        MyWalletAct wallet = openWallet("token-u1002");

        // u1002's wallet shows bank card and repayment but hides the card package row.
        assertEquals(View.VISIBLE, wallet.layBankCard.getVisibility());
        assertEquals(View.VISIBLE, wallet.layRepayment.getVisibility());
        assertEquals(View.GONE, wallet.layCardPackage.getVisibility());
        assertEquals(server.server.url() + "/union/cardList?uid=u1002",
                tap(wallet, R.id.lay_bank_card).getStringExtra(H5ActivitiesActivity.EXTRA_URL));
        assertEquals(server.server.url() + "/union/help?uid=u1002",
                tap(wallet, R.id.lay_help_center).getStringExtra(H5ActivitiesActivity.EXTRA_URL));
        // For u1002 debit mode opens a server page under /union, while for u1001 the same row
        // started a Navigator action.
        assertEquals(server.server.url() + "/union/debitMode?uid=u1002",
                tap(wallet, R.id.lay_debit_mode).getStringExtra(H5ActivitiesActivity.EXTRA_URL));
    }
}
