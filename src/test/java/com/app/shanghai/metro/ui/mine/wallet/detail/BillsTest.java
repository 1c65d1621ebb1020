/*
 * Tests the wallet's two bill lists, the user's own bills and the family card's, along with the
 * bill detail screen, against u1001's bills on the server. openBills signs in, opens the wallet
 * from the "Mine" tab and taps a bills row. It then builds the FragmentHostActivity the tap
 * started, takes the fragment in lay_container and waits until that fragment's adapter holds rows.
 * tapBill turns a data position into an adapter position past the header views, clicks that row
 * and opens the BillDetailAct it starts. The last test starts a detail directly for a bill the
 * server does not know.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.open;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.signIn;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.started;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.waitUntil;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.walletFromMineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.UserAssetsFlowModel;
import com.app.shanghai.metro.ui.host.FragmentHostActivity;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailAct;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @Rule
    public ServerRule server = new ServerRule();

    private FragmentHostActivity host;

    /** The bill page of the wallet, once its first page is there. */
    @SuppressWarnings("unchecked")
    private <F extends Fragment> F openBills(boolean family) {
        signIn("token-u1001");
        MyWalletAct wallet = walletFromMineTab(MyWalletAct.class);
        wallet.findViewById(family ? R.id.lay_family_bills : R.id.lay_bills).performClick();
        // open builds the activity class the intent names and runs it up to resumed; the bills
        // page is whichever fragment that host put in lay_container.
        host = open(started(wallet));
        // The cast is unchecked, so a page of the wrong type fails only at the caller's
        // assignment.
        F page = (F) host.getSupportFragmentManager().findFragmentById(R.id.lay_container);
        // Rows come from the server's answer; waitUntil tries 1000 times with 10 ms sleeps (about
        // 10 s) before failing with an AssertionError.
        waitUntil(() -> rows(page).size() > 0);
        return page;
    }

    private static List<?> rows(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        // getData is the adapter's data list, which includes the month header entities but not the
        // header layout views.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** Taps the row at the data position (after the banner header) and opens the bill detail. */
    static BillDetailAct tapBill(Fragment page, int position) {
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Adapter positions count the header layouts first, so with one banner header data
        // position 2 is adapter position 3.
        list.scrollToPosition(adapter.getHeaderLayoutCount() + position);
        // A row has no view holder until it is laid out after the scroll, so the click waits for
        // it.
        waitUntil(() -> list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position) != null);
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + position).itemView.performClick();
        // The page's activity is the host, which is where the click's start is recorded.
        Intent detail = started(page.getActivity());
        assertEquals(BillDetailAct.class.getName(), detail.getComponent().getClassName());
        return open(detail);
    }

    @Test
    public void billsComeInPagesOfTwentyUnderMonthHeadersAndOpenTheirDetail() {
        ShanghaiBillFragment page = openBills(false);
        List<PinnedHeaderEntity<UserAssetsFlowModel>> rows = (List<PinnedHeaderEntity<UserAssetsFlowModel>>) rows(page);
        // 22 rows are the first page's 20 bills plus two month headers at rows 0 and 4, leaving 3
        // bills in the first month.
        assertEquals(22, rows.size());
        assertEquals(1, rows.get(0).getItemType());
        assertEquals("F-99", rows.get(1).getData().assetsFlowId);
        assertEquals(1, rows.get(4).getItemType());
        // A month header's name is the first seven characters of the payDate of the bill that
        // follows it.
        assertEquals(rows.get(5).getData().payDate.substring(0, 7), rows.get(4).getPinnedHeaderName());

        page.onLoadMore();
        waitUntil(() -> rows(page).size() > 22);
        // The next page adds 4 rows to the 22.
        assertEquals(26, rows(page).size());

        BillDetailAct detail = tapBill(page, 2);
        // Row 2 opens bill F-1, which the detail reads back from its intent through
        // Navigator.getIntentData.
        assertEquals("F-1", ((UserAssetsFlowModel) Navigator.getIntentData(detail)).assetsFlowId);

        // a special-ticket purchase is a debit
        UserAssetsFlowModel special = new UserAssetsFlowModel();
        special.orderType = "SPE_TIC_BUY_01";
        special.payAmount = "18";
        // A payAmount of "18" comes out with two decimals and a minus sign: "-18.00".
        assertEquals("-18.00", page.formatAmount(special));
    }

    @Test
    public void familyCardBillsListAndOpenTheirDetail() {
        ShanghaiBillFuKaFragment page = openBills(true);
        List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> rows = (List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>>) rows(page);
        // The family list has 4 rows, with FF-1 in row 1 after row 0.
        assertEquals(4, rows.size());
        assertEquals("FF-1", rows.get(1).getData().assetsFlowId);

        BillDetailAct detail = tapBill(page, 1);
        // The detail loads from its own server request, so a filled trade number shows the answer
        // has been bound.
        waitUntil(() -> text(detail, R.id.tv_orderTradeNo).length() > 0);
        assertEquals("3.00", text(detail, R.id.tv_actPayAmount));
        assertEquals("-3.00", text(detail, R.id.tv_amount));
        // a ride on the family card the bill names
        assertEquals("亲情卡乘车-亲情卡 副卡1", text(detail, R.id.tv_type));
    }

    @Test
    public void billDetailShowsAmountsDiscountsAndTheRefundLayout() {
        ShanghaiBillFragment page = openBills(false);
        BillDetailAct ride = tapBill(page, 2);
        waitUntil(() -> text(ride, R.id.tv_orderTradeNo).length() > 0);
        assertEquals("5.00", text(ride, R.id.tv_actPayAmount));
        // Paid 5.00 less the one discount of 1.00 listed in lay_MARKET_TEMPLATE gives the amount
        // of -4.00.
        assertEquals("-4.00", text(ride, R.id.tv_amount));
        assertEquals("乘车", text(ride, R.id.tv_tradeType));
        assertEquals("支付宝", text(ride, R.id.tv_channelCode));
        ViewGroup discounts = ride.findViewById(R.id.lay_MARKET_TEMPLATE);
        assertEquals(1, discounts.getChildCount());
        assertEquals("-1.00", ((TextView) discounts.getChildAt(0).findViewById(R.id.tv_marketAmount)).getText().toString());
        ride.findViewById(R.id.tv_tel).performClick();
        // The phone line opens an H5ActivitiesActivity page.
        assertEquals(H5ActivitiesActivity.class.getName(), started(ride).getComponent().getClassName());

        BillDetailAct refund = tapBill(page, 1);
        waitUntil(() -> text(refund, R.id.tv_orderTradeNo).length() > 0);
        // Data row 1 is a refund, so the refund layout shows and the amount equals the refund of
        // -20.00.
        assertEquals(View.VISIBLE, refund.findViewById(R.id.lay_refund).getVisibility());
        assertEquals("-20.00", text(refund, R.id.tv_refundAmount));
        assertEquals("-20.00", text(refund, R.id.tv_amount));
    }

    @Test
    public void aBillTheServerDoesNotKnowEndsTheLoading() {
        signIn("token-u1001");
        UserAssetsFlowModel gone = new UserAssetsFlowModel();
        gone.assetsFlowId = "F-404";
        gone.orderType = "TICK_CHAR";
        // The bill is built locally with an id the server does not know, and the start goes
        // through the application context, so started reads it from the application.
        Navigator.toBillDetail(RuntimeEnvironment.getApplication(), gone);
        open(started(RuntimeEnvironment.getApplication()));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The dialog that stopped showing is the ProgressDialog, so the failed lookup ends the
        // loading.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    private static String text(BillDetailAct screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
