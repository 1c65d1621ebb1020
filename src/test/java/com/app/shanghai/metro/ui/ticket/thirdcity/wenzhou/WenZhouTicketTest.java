package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs;
import com.neusoft.wzqr.wzqrsdk.util.Algorithm;
import com.neusoft.wzqr.wzqrsdk.util.file.FileUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import testsupport.ServerRule;

/** The Wenzhou ride code, as a user whose saved city is Wenzhou reaches it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class WenZhouTicketTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeApp() throws Exception {
        CityTabs.close();
    }

    private MainActivity main;

    @Test
    public void codeShowsAndGatePassagesOpenTheirPagesOnlyWhileTheTabShows() throws Exception {
        main = CityTabs.start("token-u1001", "13800000001", CityTabs.city(CityCode.CityCodeWz.getCityCode(), "温州轨道", "0577"));
        WenZhouTicketFragment tab = CityTabs.tab(main, WenZhouTicketFragment.class);
        await(() -> cachedCode() != null);
        await(() -> tab.imgScanCode.getDrawable() != null);

        passGate("温州南站");
        assertEquals("ENTER_STATION 温州南站", nextPageStation());

        // on another tab the SDK's timers are cancelled: a passage opens no page (the SDK polls every 5 s)
        main.selectTab(4);
        passGate("市民中心");
        for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(main.getMainLooper()).idle();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
        // back on the tab they start again and the passage's page opens
        main.selectTab(2);
        assertEquals("EXIT_STATION 市民中心", nextPageStation());
    }

    @Test
    public void anIncompletePaymentChannelShowsTheNoticeOtherRefusalsTheirMessage() throws Exception {
        main = CityTabs.start("token-u1001", "13800000001", CityTabs.city(CityCode.CityCodeWz.getCityCode(), "温州轨道", "0577"));
        WenZhouTicketFragment tab = CityTabs.tab(main, WenZhouTicketFragment.class);
        await(() -> tab.imgScanCode.getDrawable() != null);

        // the server refuses new codes: first the user's UnionPay card is missing (4216), then an open order (4217)
        int[] refusal = {4216};
        server.server.register("/itps/api/sdk/qr/build", request -> Map.of("Code", refusal[0], "Message", "refused"));
        FileUtil.builder(main).clearAuth("ucity-qr-json" + "u1001");
        tab.getView().findViewById(R.id.imgRefresh).performClick();
        await(() -> tab.layNotice.getVisibility() == View.VISIBLE);
        assertEquals("用户支付渠道未完善", tab.tvNoticeTips.getText().toString());
        assertEquals(View.GONE, tab.tvNoticeTitle.getVisibility());

        refusal[0] = 4217;
        // a code request still in flight from before the refusals may have cached codes again
        FileUtil.builder(main).clearAuth("ucity-qr-json" + "u1001");
        tab.getView().findViewById(R.id.imgRefresh).performClick();
        await(() -> tab.layNotice.getVisibility() == View.GONE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("用户存在异常订单"));
    }

    /** The first code the SDK keeps for the signed-in user. */
    private String cachedCode() {
        try {
            byte[] kept = Algorithm.xorDislocation(FileUtil.builder(main).readBytes("ucity-qr-json" + "u1001"));
            return new JSONArray(new String(kept, StandardCharsets.UTF_8)).getJSONObject(0).getString("Content");
        } catch (Exception e) {
            return null;
        }
    }

    /** A gate reports that it scanned the user's code. */
    private void passGate(String station) throws Exception {
        HttpURLConnection gate = (HttpURLConnection) new URL(server.server.url() + "/itps/gate/across").openConnection();
        gate.setDoOutput(true);
        gate.getOutputStream().write(("{\"Content\":\"" + cachedCode() + "\",\"Station\":\"01\",\"StationName\":\"" + station + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(200, gate.getResponseCode());
    }

    /** The enter / exit page the app opens next and its station (the SDK polls every 5 s). */
    private String nextPageStation() throws InterruptedException {
        Intent[] page = new Intent[1];
        await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            if (next != null && next.getAction() != null && next.getAction().endsWith("_STATION")) {
                page[0] = next;
            }
            return page[0] != null;
        });
        String action = page[0].getAction();
        return action.substring(action.lastIndexOf('.') + 1) + " " + page[0].getBundleExtra(Navigator.EXTRA_DATA).getString("stName");
    }
}
