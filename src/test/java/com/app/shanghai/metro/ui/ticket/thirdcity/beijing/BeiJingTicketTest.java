/*
 * Runs the Beijing ride-code tab end to end under Robolectric, against the ServerRule server and
 * the SDK's signed answers. Each test starts MainActivity through CityTabs with Beijing as the
 * saved city, finds the BeiJingTicketFragment, and first waits for the seeded user's unpaid-trip
 * state, because every later step starts from it. The tests then tap tvNoticeHandle, switch cities
 * or override a server endpoint, and read the result from the fragment's fields, the authorization
 * stored in AppUserInfoUitl and the started intents. Some tests install their own RxJava handlers,
 * so the teardown resets them as well as closing the app.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;

import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs;
import com.app.shanghai.metro.ui.ticket.thirdcity.wuxi.WuXiTicketFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.belnovik.subwaycode.sdk.common.request.RequestSigner;
import com.belnovik.subwaycode.sdk.common.util.Md5Util;
import com.belnovik.subwaycode.sdk.session.qrcode.cache.QrCodeSession;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;

import testsupport.ServerRule;

/** The Beijing ride code, as a user whose saved city is Beijing reaches it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BeiJingTicketTest {

    /**
     * Built once and reused: the offline test switches back to this same merchant to get a new
     * Beijing tab.
     */
    private static final QrMarchant BEIJING = CityTabs.city(CityCode.CityCodeBj.getCityCode(), "北京地铁", "010");

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeApp() throws Exception {
        CityTabs.close();
        // RxJavaPlugins is global to the JVM, so without a reset the error handler and io
        // scheduler from the city-switch test would stay for every later test.
        RxJavaPlugins.reset();
    }

    @Test
    public void unpaidTripIsRepaidThenTheCodeShows() throws Exception {
        MainActivity main = CityTabs.start("token-u1001", "13800000001", BEIJING);
        BeiJingTicketFragment tab = CityTabs.tab(main, BeiJingTicketFragment.class);
        // The mask tests FLAG_SECURE alone among the window's flags.
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // the seeded user has an unpaid trip: the code waits for its payment (2013)
        await(() -> "立即支付".contentEquals(tab.tvNoticeHandle.getText()) && tab.layNotice.getVisibility() == View.VISIBLE);
        // The scrolling text is expected to show while the notice does and to be gone once the
        // code appears.
        await(() -> tab.scrollTextView.getVisibility() == View.VISIBLE);
        assertEquals("云闪付", tab.tvPayTitle.getText().toString());
        // Startup has already stored a Beijing authorization; the offline test changes it and
        // later expects it cleared.
        assertNotNull(AppUserInfoUitl.getInstance().getBeijingAuth());

        // paying it through the quick-pass repayment brings the code
        tab.tvNoticeHandle.performClick();
        // Only a BitmapDrawable counts as the drawn code here, so any other drawable keeps the
        // wait going.
        await(() -> tab.imgScanCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, tab.layNotice.getVisibility());
        await(() -> tab.scrollTextView.getVisibility() == View.GONE);
    }

    @Test
    public void switchingToAnotherCityLeavesNoAnswerToTheGoneTab() throws Exception {
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver land in this list instead of crashing, so the final check
        // can show that the switch produced none.
        RxJavaPlugins.setErrorHandler(errors::add);
        // A pool the test holds shows when every io task has finished, through its active count
        // and its queue.
        ThreadPoolExecutor io = (ThreadPoolExecutor) Executors.newCachedThreadPool();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        MainActivity main = CityTabs.start("token-u1001", "13800000001", BEIJING);
        BeiJingTicketFragment tab = CityTabs.tab(main, BeiJingTicketFragment.class);
        await(() -> "立即支付".contentEquals(tab.tvNoticeHandle.getText()));

        // Requests are still in flight here, so their answers arrive after the Beijing tab is
        // gone.
        main.switchCity(CityTabs.city(CityCode.CityCodeWx.getCityCode(), "无锡地铁", "0510"));
        CityTabs.tab(main, WuXiTicketFragment.class);
        // the requests still running are answered and their answers delivered
        await(() -> io.getActiveCount() == 0 && io.getQueue().isEmpty());
        // Idling runs the callbacks the finished io tasks posted, so any failure to deliver them
        // reaches the handler before the assertion.
        shadowOf(main.getMainLooper()).idle();
        assertEquals(List.of(), errors);
    }

    @Test
    public void offlineTheSavedAuthIsUsedAndA2006DropsItForTheRetry() throws Exception {
        MainActivity main = CityTabs.start("token-u1001", "13800000001", BEIJING);
        BeiJingTicketFragment tab = CityTabs.tab(main, BeiJingTicketFragment.class);
        await(() -> "立即支付".contentEquals(tab.tvNoticeHandle.getText()));
        assertEquals("bj-user-1", AppUserInfoUitl.getInstance().getBeijingAuth().openId);

        // offline, with a saved authorization whose token the SDK's server no longer takes
        BeiJIngAuthRsp stale = AppUserInfoUitl.getInstance().getBeijingAuth();
        // The changed token is saved back, so the next Beijing tab reads this authorization.
        stale.token = "expired";
        AppUserInfoUitl.getInstance().saveBeiJingAuth(stale);
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE));
        // The current network is kept so it can be restored before the retry.
        NetworkInfo network = main.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        main.switchCity(CityTabs.city(CityCode.CityCodeWx.getCityCode(), "无锡地铁", "0510"));
        // Switching away and back makes MainActivity build a new Beijing tab, which starts offline
        // with the changed authorization.
        main.switchCity(BEIJING);
        // Both tabs are BeiJingTicketFragment instances, so the new one is told apart from the old
        // by identity.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BeiJingTicketFragment && f != tab));
        BeiJingTicketFragment again = (BeiJingTicketFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BeiJingTicketFragment && f != tab).findFirst().get();
        await(() -> "重试".contentEquals(again.tvNoticeHandle.getText()));
        assertNull(AppUserInfoUitl.getInstance().getBeijingAuth());

        // back online, the retry asks for a new authorization
        connectivity.setActiveNetworkInfo(network);
        // Online again and with no saved authorization, the retry has to get a new one before the
        // unpaid-trip state returns.
        again.tvNoticeHandle.performClick();
        await(() -> "立即支付".contentEquals(again.tvNoticeHandle.getText()));
    }

    @Test
    public void aFailedCheckOffersARetryAndAFareFailedInAlipayItsDeepLink() throws Exception {
        MainActivity main = CityTabs.start("token-u1001", "13800000001", BEIJING);
        BeiJingTicketFragment tab = CityTabs.tab(main, BeiJingTicketFragment.class);
        await(() -> "立即支付".contentEquals(tab.tvNoticeHandle.getText()));

        // the code check first fails on the server (2001), then finds a fare failed in Alipay (B1150710: 2003)
        AtomicInteger checks = new AtomicInteger();
        // The counter picks each call's answer: the first call throws, so that request fails on
        // the server, and every later call gets the signed refusal.
        server.server.register("/rpsdk/checkQrCode", request -> {
            if (checks.incrementAndGet() == 1) {
                throw new IllegalStateException("down");
            }
            Map<String, Object> refusal = new HashMap<>();
            refusal.put("resCode", "0000");
            refusal.put("resMessage", "失败");
            refusal.put("subCode", "B1150710");
            refusal.put("subMessage", "乘车费用支付失败");
            refusal.put("timestamp", "0");
            // The mac is the MD5 of the signed parameter string with the app key appended, worked
            // out before mac itself is added so that it does not sign itself.
            String mac = Md5Util.md5(RequestSigner.appendSignedParams(refusal, new StringBuilder()) + QrCodeSession.appKey);
            refusal.put("mac", mac);
            return refusal;
        });
        // Calling refresh directly runs the first, failing check at once rather than waiting for
        // the tab's own timing.
        tab.presenter.refresh();
        await(() -> "重试".contentEquals(tab.tvNoticeHandle.getText()));
        tab.tvNoticeHandle.performClick();
        // checks reaching 2 shows that the retry tap made a second request.
        await(() -> checks.get() == 2 && "您有乘车费用支付失败".contentEquals(tab.tvNoticeTitle.getText()));
        tab.tvNoticeHandle.performClick();
        // The same button now opens the deep link, which Robolectric records instead of starting.
        Intent pay = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertTrue(pay.getDataString().startsWith("alipays://platformapi/startapp"));
    }
}
