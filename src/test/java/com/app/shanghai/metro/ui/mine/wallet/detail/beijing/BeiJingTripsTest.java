/*
 * Robolectric tests for the Beijing trip screens, run against the stub server that ServerRule
 * supplies, with a token signed in before any screen opens. Five of the six tests open the trips
 * fragment through Navigator.openTravelRecord inside FragmentHostActivity and wait for its lists
 * to fill. They then tap rows or call the fragment directly, and check which activity each action
 * starts and what that screen shows. The other test opens the abnormal-trip list directly, and one
 * test builds a record detail from an edited copy of a listed bean.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.open;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.signIn;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.started;
import static com.app.shanghai.metro.ui.mine.wallet.WalletTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.host.FragmentHostActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.detail.ToBeMatchedActivity;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route.OriginalRouteActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route.RouteDetailActivity;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class BeiJingTripsTest {

    /**
     * JUnit creates a new instance of this class for every test, so each test gets its own
     * ServerRule; server.server.url() is the base that the expected page URLs are built from.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The Beijing trips page as Navigator opens it, with both lists loaded. */
    private BeiJingBillFragment openTrips() {
        // Uses the default user token-u1001, then also waits for the in-progress list and the
        // scroll notice, which the one-argument overload does not wait for.
        BeiJingBillFragment trips = openTrips("token-u1001");
        waitUntil(() -> count(trips.recyclerViewMatching) > 0 && trips.scrollNoticeView.getVisibility() == View.VISIBLE);
        return trips;
    }

    private BeiJingBillFragment openTrips(String token) {
        // no wallet screen is open (it would hide the trips in progress)
        MyWalletOtherCityAct.instance = null;
        signIn(token);
        Context app = RuntimeEnvironment.getApplication();
        // Opens the trips page for merchant id 100003, the same id the Beijing wallet test
        // switches to.
        Navigator.openTravelRecord(app, "100003");
        // Navigator started the host from the application context, so the intent is read from
        // there and the host is built from it.
        FragmentHostActivity host = open(started(app));
        // The fragment sits in the host's lay_container; the cast fails if any other fragment is
        // hosted there.
        BeiJingBillFragment trips = (BeiJingBillFragment) host.getSupportFragmentManager().findFragmentById(R.id.lay_container);
        // Only the finished-trip list is awaited here; callers that need more wait for it
        // themselves, as the no-argument overload does.
        waitUntil(() -> count(trips.recyclerViewMatched) > 0);
        return trips;
    }

    /**
     * Counts the adapter's items, not the laid-out views, so rows that are off screen still count.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static Intent tapRow(BeiJingBillFragment trips, RecyclerView list, int position) {
        // A row has a view holder only once the RecyclerView has laid it out, so the test waits
        // for it; clicking without the wait would throw on a null holder.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The row's click starts its page from the fragment's activity, so the started intent is
        // read there.
        return started(trips.getActivity());
    }

    /**
     * Reads a TextView under the given root; an id that is not a TextView fails the cast, and an
     * absent id throws on the null view.
     */
    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void tripsShowInProgressAndFinishedTripsAndOpenTheirPages() {
        BeiJingBillFragment trips = openTrips();
        // For token-u1001 there are two rows in progress and a first page of twenty finished
        // trips.
        assertEquals(2, count(trips.recyclerViewMatching));
        assertEquals(20, count(trips.recyclerViewMatched));
        // Row 0 of the finished list is a failed payment starting at 国贸; the fare-row test opens
        // the same row.
        View failed = trips.recyclerViewMatched.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("国贸", text(failed, R.id.startStation));
        assertEquals("支付失败", text(failed, 604964071));

        // Loading more appends to the list: 20 plus a second page of 5 gives the 25 asserted
        // below.
        trips.onLoadMore();
        waitUntil(() -> count(trips.recyclerViewMatched) > 20);
        assertEquals(25, count(trips.recyclerViewMatched));

        // The scroll notice opens the abnormal-trip list, BeiJingDanBianActivity.
        trips.scrollNoticeView.performClick();
        assertEquals(BeiJingDanBianActivity.class.getName(), started(trips.getActivity()).getComponent().getClassName());
        assertEquals(ToBeMatchedActivity.class.getName(), tapRow(trips, trips.recyclerViewMatching, 0).getComponent().getClassName());
        assertEquals(RouteDetailActivity.class.getName(), tapRow(trips, trips.recyclerViewMatched, 0).getComponent().getClassName());

        // The invoice page for trip T1001 is started only after a wait, and its URL must contain
        // the trip number.
        trips.requestDetail("T1001");
        // A lambda cannot assign a local variable, so the started intent is captured through this
        // one-element array inside the wait.
        Intent[] invoice = new Intent[1];
        waitUntil(() -> (invoice[0] = started(trips.getActivity())) != null);
        assertTrue(invoice[0].getStringExtra(H5ActivitiesActivity.EXTRA_URL).contains("T1001"));
    }

    @Test
    public void abnormalTripsShowTheirStateAndOpenTheSupplyPage() {
        // Signs in without openTrips because this screen is opened directly by
        // Navigator.openAbnormalTrip from the application context.
        signIn("token-u1001");
        Navigator.openAbnormalTrip(RuntimeEnvironment.getApplication());
        BeiJingDanBianActivity abnormal = open(started(RuntimeEnvironment.getApplication()));
        waitUntil(() -> count(abnormal.recyclerViewMatching) > 0);

        // Row 0 shows its start station, the supply method and an instruction ending in " 进站".
        View row = abnormal.recyclerViewMatching.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("国贸", text(row, R.id.title_1));
        assertEquals("系统自动补票", text(row, R.id.title_2));
        assertTrue(text(row, R.id.instruction).endsWith(" 进站"));
        // Tapping tvPayType must open the supply page for trip T1002 under the stub server's base
        // URL.
        row.findViewById(R.id.tvPayType).performClick();
        assertEquals(server.server.url() + "/rpsdk/supply?tripNo=T1002",
                started(abnormal).getStringExtra(H5ActivitiesActivity.EXTRA_URL));
    }

    @Test
    public void tripProgressShowsItsStepsAndABusinessCarriageTripAsksItsVerification() {
        BeiJingBillFragment trips = openTrips();
        // Row 0 of the in-progress list is the business-carriage trip; the test waits until its
        // step views appear in lay_content.
        ToBeMatchedActivity carriage = open(tapRow(trips, trips.recyclerViewMatching, 0));
        LinearLayout steps = carriage.findViewById(R.id.lay_content);
        waitUntil(() -> steps.getChildCount() > 0);
        // tv_finish reads 4 for this trip and 3 for the trip at row 1.
        assertEquals("4", text(carriage.getWindow().getDecorView(), R.id.tv_finish));
        assertTrue(text(steps.getChildAt(0), R.id.tv_desc).contains("三元桥"));

        // There is no wait for row 1; its texts are expected as soon as the screen opens.
        ToBeMatchedActivity entry = open(tapRow(trips, trips.recyclerViewMatching, 1));
        assertEquals("3", text(entry.getWindow().getDecorView(), R.id.tv_finish));
        assertTrue(text(entry.getWindow().getDecorView(), R.id.tv_in_tips).endsWith("在西直门进站"));
    }

    @Test
    public void finishedTripShowsItsFareRowsAndRepaysAFailedPayment() {
        BeiJingBillFragment trips = openTrips();
        // The pay button turning visible is taken as the sign that the failed record is shown.
        RouteDetailActivity failed = open(tapRow(trips, trips.recyclerViewMatched, 0));
        waitUntil(() -> failed.findViewById(R.id.activity_beijing_route_detail_btn_pay).getVisibility() == View.VISIBLE);
        assertEquals("支付失败", text(failed.getWindow().getDecorView(), R.id.activity_beijing_route_detail_tv_status));
        Button pay = failed.findViewById(R.id.activity_beijing_route_detail_btn_pay);
        // The button carries the amount still owed, here ￥9.00.
        assertEquals("去支付 ￥9.00", pay.getText().toString());
        assertTrue(((LinearLayout) failed.findViewById(R.id.activity_beijing_route_detail_details_layout)).getChildCount() > 0);

        // Paying must finish the screen and leave the toast 支付成功.
        pay.performClick();
        waitUntil(failed::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaidTripWithoutEntryTimeOrRefundStateShowsAsDone() {
        BeiJingBillFragment trips = openTrips();
        Gson gson = new Gson();
        // Serializes the second finished record with Gson so that fields can be edited: the entry
        // time and refund state are removed, and the payment status is set to 2.
        JsonObject record = gson.toJsonTree(((BaseQuickAdapter<?, ?>) trips.recyclerViewMatched.getAdapter()).getData().get(1)).getAsJsonObject();
        record.remove("entryMillis");
        record.remove("refundStatus");
        record.addProperty("paymentStatus", "2");
        Context app = RuntimeEnvironment.getApplication();
        // Opens the detail straight from the edited bean, without going through the list.
        Navigator.startMatchedRecordDetail(app, gson.fromJson(record, RPGetMatchedRecordResBean.class));
        RouteDetailActivity detail = open(started(app));
        View root = detail.getWindow().getDecorView();
        // The status text is filled after the screen opens, so the test waits until it is
        // non-empty.
        waitUntil(() -> text(root, R.id.activity_beijing_route_detail_tv_status).length() > 0);
        // Payment status 2 with no refund state shows 已完成, and a missing entry time shows -- as
        // the date.
        assertEquals("已完成", text(root, R.id.activity_beijing_route_detail_tv_status));
        assertEquals("--", text(root, R.id.activity_beijing_route_detail_tv_date));
    }

    @Test
    public void aBusinessCarriageSupplementShowsItsOriginalTrip() {
        // For token-u1002, the first finished trip is a business-carriage supplement.
        BeiJingBillFragment trips = openTrips("token-u1002");
        RouteDetailActivity supplement = open(tapRow(trips, trips.recyclerViewMatched, 0));
        // The test waits for the details_lay82 block to show before reading its texts.
        waitUntil(() -> supplement.findViewById(R.id.activity_beijing_route_detail_details_lay82).getVisibility() == View.VISIBLE);
        View root = supplement.getWindow().getDecorView();
        assertEquals("已完成", text(root, R.id.activity_beijing_route_detail_tv_status));
        // The start-station text joins the station and the supplement label with two spaces.
        assertEquals("三元桥  商务车厢补扣", text(root, R.id.activity_beijing_route_detail_details_tv_start_station_82));

        // The blue link opens the original trip in OriginalRouteActivity; the intent is captured
        // inside the wait, as in the first test.
        supplement.findViewById(R.id.item_beijing_route_detail_item_layout_blue_tv).performClick();
        Intent[] original = new Intent[1];
        waitUntil(() -> (original[0] = started(supplement)) != null);
        OriginalRouteActivity route = open(original[0]);
        assertEquals("已完成", text(route.getWindow().getDecorView(), R.id.tv_payment_status));
        assertEquals("国贸", text(route.getWindow().getDecorView(), R.id.tv_end_station));
    }
}
