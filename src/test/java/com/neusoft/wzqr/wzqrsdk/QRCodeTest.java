/*
 * Runs a QRCode session against the local server with its timers moved onto the main looper. Each
 * idle(n) advances Robolectric's clock by n seconds and fires whatever refreshes and gate polls
 * fall due. One test logs in, gets a code and posts gate passages to the server. It checks that
 * polling reports a passage once and that getAcrossList lists both, then that the cached login
 * survives cancel. The other test checks a refused login, the error when the session is ended by a
 * second login, and logging in again.
 */
package com.neusoft.wzqr.wzqrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.AcrossType;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;
import com.neusoft.wzqr.wzqrsdk.data.UserInfo;
import com.neusoft.wzqr.wzqrsdk.util.file.FileUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.ServerRule;

/** QRCode against the replacement server; Robolectric's clock drives the 15 s refresh and the 5 s gate polling. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    /**
     * Each test gets its own server. post() writes to it directly, acting as the gate and as a
     * second login.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private Context context;
    private final SdkTests.Recorder listener = new SdkTests.Recorder();

    @Before
    public void setUp() {
        context = SdkTests.signedApp();
    }

    @Test
    public void codesRefreshAndGatePassagesArrive() throws Exception {
        UserInfo user = new UserInfo("u-100", "wzapp");
        QRCode qrCode = SdkTests.qrCode(user, context, listener);
        qrCode.setOnQRCodeListener(listener);
        // The first event is the "init" string. awaitStarted then waits until both timers are
        // scheduled, so idle(0) runs the first refresh.
        listener.next(String.class);
        listener.awaitStarted();
        idle(0);
        String code = listener.next(QRCodeContent.class).getContent();

        // Reporting the code at station 0101 plays a gate entry, which the 5 s poll then delivers
        // as an entry AcrossInfo.
        post("/itps/gate/across", "{\"Content\":\"" + code + "\",\"Station\":\"0101\",\"StationName\":\"西站\"}");
        idle(5);
        AcrossInfo enter = listener.next(AcrossInfo.class);
        assertEquals(AcrossType.进站, enter.getType());
        assertEquals("西站", enter.getStationNameAcross());

        post("/itps/gate/across", "{\"Content\":\"" + code + "\",\"Station\":\"0102\",\"StationName\":\"东站\"}");
        // The listener also serves as the list callback. The exit just posted comes first, then
        // the earlier entry.
        qrCode.getAcrossList(1, 10, listener);
        List<?> passages = listener.next(List.class);
        assertEquals(2, passages.size());
        assertEquals(AcrossType.出站, ((AcrossInfo) passages.get(0)).getType());
        assertEquals(enter.getGuidAcross(), ((AcrossInfo) passages.get(1)).getGuidAcross());

        idle(9); // 14 s: the list not yet refreshed, the listed exit not reported again by the polls
        assertNull(listener.events.poll());
        idle(1); // 15 s: the code still valid, now from the cache
        assertEquals(code, listener.next(QRCodeContent.class).getContent());

        // Once cancelled, neither timer fires, so 30 s of clock produce no event.
        qrCode.cancel();
        idle(30);
        assertNull(listener.events.poll());

        // the login stays cached: another start needs no login
        SdkTests.qrCode(user, context, listener).setOnQRCodeListener(listener);
        // This is polled at once, without idling the looper, because the token cached by the first
        // login is reused.
        assertEquals("init", listener.events.poll());
    }

    @Test
    public void loginErrorsReachTheListener() throws Exception {
        // a refused login: the SDK's own message for the code
        SdkTests.qrCode(new UserInfo("", "wzapp"), context, listener).setOnQRCodeListener(listener);
        // An empty user id is refused with 4010 and the SDK's own message text for that code.
        QRCodeError refused = listener.next(QRCodeError.class);
        assertEquals(4010, refused.getCode());
        assertEquals("API接口参数错误", refused.getMessage());

        // a login elsewhere ends the session: 4206 clears the cached login, reAuth logs in again
        UserInfo user = new UserInfo("u-200", "wzapp");
        QRCode qrCode = SdkTests.qrCode(user, context, listener);
        qrCode.setOnQRCodeListener(listener);
        listener.next(String.class);

        // Posting a login for the same user to the server ends this session, so the next refresh
        // fails.
        post("/itps/api/sdk/user/tp/wzapp/login", "{\"GuidUser\":\"u-200\",\"Channel\":\"wzapp\"}");
        qrCode.refreshQRCode();
        assertEquals(4206, listener.next(QRCodeError.class).getCode());
        // The cached token is stored under "wzitpstoken" followed by the user id.
        assertNull(FileUtil.builder(context).readString("wzitpstoken" + user.getGuidUser()));

        qrCode.reAuth();
        listener.next(String.class);
        qrCode.refreshQRCode();
        // After logging in again, a fresh code of 40 characters arrives.
        assertEquals(40, listener.next(QRCodeContent.class).getContent().length());
        qrCode.cancel();
    }

    /**
     * idleFor advances the fake clock and runs every posted task that falls due, including the
     * reposted repeats.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void post(String path, String json) throws Exception {
        Request request = new Request.Builder().url(server.server.url() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // Uses the SDK's own OkHttp client. The reply must contain "Code":200, and
        // try-with-resources closes the response.
        try (Response response = QRCode.okHttpClient.newCall(request).execute()) {
            assertTrue(response.body().string().contains("\"Code\":200"));
        }
    }
}
