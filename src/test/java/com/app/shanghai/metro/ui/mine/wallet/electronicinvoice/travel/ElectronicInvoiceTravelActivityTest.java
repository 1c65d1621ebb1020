/*
 * Checks the e-invoice trip list reached from the wallet row of the Mine tab. The test waits for
 * the server's two invoiceable trips and checks the header texts and the second row. It then taps
 * the apply row and expects an intent whose action is Navigator.ACTION_PREFIX plus
 * E_INVOICE_APPLY.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.open;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.signIn;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.started;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.waitUntil;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.walletFromMineTab;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ElectronicInvoiceTravelActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void openTripsShowWithTheirCountAndApplyOpensTheApplyPage() {
        signIn("token-u1001");
        MyWalletAct wallet = walletFromMineTab(MyWalletAct.class);
        // The test waits until the e-invoice row is shown before tapping it.
        waitUntil(() -> wallet.findViewById(R.id.lay_e_invoice).isShown());
        wallet.findViewById(R.id.lay_e_invoice).performClick();
        ElectronicInvoiceTravelActivity trips = open(started(wallet));
        waitUntil(() -> trips.recyTravel.getAdapter().getItemCount() > 0);

        // Two trips are listed, and the count label agrees: 共2个行程.
        assertEquals(2, trips.recyTravel.getAdapter().getItemCount());
        assertEquals("可开票", trips.tvStatus.getText().toString());
        assertEquals("共2个行程", trips.tvCount.getText().toString());
        assertEquals(View.VISIBLE, trips.tvCheck.getVisibility());
        // Row 1 gets a view holder only after layout, so the test waits for it before reading the
        // station and transport texts.
        waitUntil(() -> trips.recyTravel.findViewHolderForAdapterPosition(1) != null);
        View row = trips.recyTravel.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("徐家汇-人民广场", ((TextView) row.findViewById(R.id.tvStation)).getText().toString());
        assertEquals("地铁", ((TextView) row.findViewById(R.id.tvExpireTime)).getText().toString());

        trips.layCheckEle.performClick();
        // The apply page is identified by its action rather than a class, so the action string is
        // compared.
        Intent apply = started(trips);
        assertEquals(Navigator.ACTION_PREFIX + "E_INVOICE_APPLY", apply.getAction());
    }
}
