/*
 * Robolectric tests of ApiService against a local stub server from ServerRule, with the user
 * signed in by an auth token stored in ACache before each test. Requests run off the main thread
 * and callbacks are posted to it. waitFor therefore polls the result list, idling the main looper
 * between sleeps. The BaseView records showLoading, hideLoading, showMsg and onError calls in
 * order, so a test can check exactly what a subscriber did to the screen. The three tests cover a
 * successful answer on the main thread, a refused second day-ticket activation, and a server that
 * cannot be reached.
 */
package com.app.shanghai.metro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.GetUserInfoRes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Rule
    public ServerRule server = new ServerRule();

    private Context app;
    private final List<String> shown = new ArrayList<>();

    /** A screen that records what the callbacks do with it. */
    private final BaseView view = new BaseView() {
        // Each callback appends a tagged entry to shown; for example showMsg("x") records "msg:x",
        // which the assertions compare in order.
        public Context context() { return app; }
        public void showLoading() { shown.add("loading"); }
        public void hideLoading() { shown.add("hidden"); }
        public void showMsg(String msg) { shown.add("msg:" + msg); }
        public void onError(String msg) { shown.add("error:" + msg); }
        public boolean isDestory() { return false; }
    };

    @Before
    public void signIn() {
        app = RuntimeEnvironment.getApplication();
        // Stores the signed-in token in the app cache before each test, so the requests go out as
        // that user.
        ACache.get(app).put("AUTHTOKEN", "token-u1001");
    }

    private static void waitFor(List<?> results) throws InterruptedException {
        // Up to 500 rounds of 10 ms bound the wait to about five seconds; the loop exits once the
        // list has any entry, so a test that expects two results needs its own loop.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void answerReachesTheCallbackOnTheMainThread() throws Exception {
        List<Object> results = new ArrayList<>();
        new ApiService(app).getUserInfo(new BaseQrCodeCallback<GetUserInfoRes>(app) {
            @Override
            protected void onSuccess(GetUserInfoRes data) {
                // Records the callback thread first and the data second, so results.get(0) can be
                // compared with the main looper's thread.
                results.add(Thread.currentThread());
                results.add(data);
            }
        });
        waitFor(results);

        // Fails if onSuccess ran on a background thread, which would mean the answer was not moved
        // to the main thread.
        assertSame(Looper.getMainLooper().getThread(), results.get(0));
        GetUserInfoRes user = (GetUserInfoRes) results.get(1);
        // Checks fields that the stub server returns for the signed-in user.
        assertEquals("9999", user.errCode);
        assertEquals("13800000001", user.userMobile);
        assertEquals("1", user.isOpenMetropay);
    }

    @Test
    public void refusedAnswerGoesToOnFailureAndTheLoadingIsHidden() throws Exception {
        // One ApiService makes both calls, so the second activation meets the day ticket that the
        // first one left in use.
        ApiService api = new ApiService(app);
        List<String> codes = new ArrayList<>();
        // activating one day ticket works; a second one while the first is in use is refused
        api.activateDayTicket("DT-1", "01", new BaseSubscriber<DayTicketActiveRsp>(view) {
            @Override
            protected void onSuccess(DayTicketActiveRsp data) {
                // Records the length of the returned account token, so the assertion checks its
                // size and not its value.
                codes.add(data.accountToken.length() + "");
            }
        });
        waitFor(codes);
        api.activateDayTicket("DT-2", "03", new BaseSubscriber<DayTicketActiveRsp>(view) {
            @Override
            protected void onSuccess(DayTicketActiveRsp data) {
                codes.add("activated twice");
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                // Records the refused code and then calls the base handler, whose message to the
                // view is checked below.
                codes.add(errCode);
                super.onFailure(errCode, errMsg);
            }
        });
        // Waits for two entries, because waitFor would return after the first activation's entry.
        for (int i = 0; i < 500 && codes.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }

        // Expects a 20-character token from the first call and the refusal code from the second.
        // The view shows one "hidden" per request and only the refusal message, and it has no
        // "loading" entry, so these calls never call showLoading.
        assertEquals(List.of("20", "3515"), codes);
        assertEquals(List.of("hidden", "hidden", "msg:已有使用中的日票"), shown);
    }

    @Test
    public void unreachableServerReportsTheNetworkFailure() throws Exception {
        // Stopping the stub before the call makes the connection fail, so the subscriber takes the
        // network failure path with REQUEST_FAILED and shows the network failure message.
        server.server.stop();
        List<String> codes = new ArrayList<>();
        new ApiService(app).getDayTicketType(new BaseSubscriber<com.app.shanghai.metro.output.getTicketTypeRsp>(view) {
            @Override
            protected void onSuccess(com.app.shanghai.metro.output.getTicketTypeRsp data) {
                codes.add("answered");
            }

            @Override
            protected void onFailure(String errCode, String errMsg) {
                codes.add(errCode);
                super.onFailure(errCode, errMsg);
            }
        });
        waitFor(codes);

        // Only the failure code is recorded, so onSuccess was never reached.
        assertEquals(List.of(BaseSubscriber.REQUEST_FAILED), codes);
        assertTrue(shown.contains("msg:网络连接失败，请稍后重试"));
    }
}
