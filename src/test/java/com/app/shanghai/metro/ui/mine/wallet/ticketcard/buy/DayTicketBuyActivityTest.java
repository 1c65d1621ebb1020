/*
 * Tests the one-day ticket purchase screen against the stub server, with one pay channel per test.
 * buy() opens the screen with a request like the one the product page sends, checks that the buy
 * button stays disabled until the agreement box is ticked, and taps it. The order page that opens
 * is then left alone, paid on the server through AppBackend, or followed back through its link.
 * The tests check the toast, the orders and tickets the server stores, and which layout the screen
 * shows.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buy;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.answer;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.open;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.ticketState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import signin.SignInService;
import stubserver.AppBackend;
import testsupport.ServerRule;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class DayTicketBuyActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        SignInService.signIn(Screen.TOKEN);
    }

    /** The buy screen as the one-day product page opens it, agreed and bought. */
    private static DayTicketBuyActivity buy(String channel) throws InterruptedException {
        // Type, config id, name and depict describe the one-day product; metroPayType is the only
        // field that changes between tests.
        DayticketBuyPostReq req = new DayticketBuyPostReq();
        req.type = "01";
        req.configId = "DT01";
        req.name = "一日票";
        req.depict = "1800";
        req.metroPayType = channel;
        DayTicketBuyActivity screen = open(host -> Navigator.navigateToDayTicketBuy(host, req), DayTicketBuyActivity.class);
        // Buying stays blocked until the agreement checkbox is ticked.
        assertFalse(screen.tvBuy.isEnabled());
        screen.cbRegister.performClick();
        assertTrue(screen.tvBuy.isEnabled());
        screen.tvBuy.performClick();
        Screens.settle();
        return screen;
    }

    /** The order page the buy screen opened: the browser loads it and the user follows its link back. */
    private static void returnFromOrderPage(DayTicketBuyActivity buyScreen) throws Exception {
        // The buy screen started the order page in H5ActivitiesActivity, whose WebView is the
        // first child of lay_web.
        H5ActivitiesActivity page = Screen.start(shadowOf(buyScreen).getNextStartedActivity(), H5ActivitiesActivity.class);
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.lay_web)).getChildAt(0);
        // Fetches the HTML of the last URL the WebView loaded, takes the first href, and passes it
        // to the WebView client as if the user had tapped it, so the app handles the return link
        // itself.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(link.find());
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        }
        Screens.settle();
    }

    @Test
    public void alipayOrderStaysUnpaid() throws Exception {
        DayTicketBuyActivity screen = buy("metropay");
        // Settles up to 20 times until a toast appears; if none comes, the assert below fails on
        // null.
        for (int i = 0; i < 20 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Screens.settle();
        }

        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        // The user's first stored order is the one just made, of type 01 and not paid.
        JsonObject order = AppBackend.of(server.server).user(Screen.TOKEN).getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("01", order.get("type").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
        // The buy layout stays shown because the payment did not complete.
        assertTrue(screen.layBuy.isShown());
    }

    @Test
    public void paidWechatOrderShowsSuccessAndActivatesNow() throws Exception {
        DayTicketBuyActivity screen = buy("wechatmetropay");
        // peek leaves the intent queued so returnFromOrderPage can still take it; the orderNo
        // query parameter of its URL names the order to pay.
        Intent page = shadowOf(screen).peekNextStartedActivity();
        AppBackend.of(server.server).payOrder(Screen.TOKEN, Uri.parse(page.getStringExtra(H5ActivitiesActivity.EXTRA_URL)).getQueryParameter("orderNo"));
        returnFromOrderPage(screen);
        assertTrue(screen.laySuccess.isShown());

        // id_158 starts activation; answering sure must set DT-1 to ACTIVED on the server and
        // start MainActivity.
        screen.findViewById(R.id.id_158).performClick();
        answer(R.id.tv_sure);
        assertEquals("ACTIVED", ticketState(server.server, "DT-1"));
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void activatingWithNoTicketLeftEndsTheLoadingWithAWord() throws Exception {
        // Every seeded day ticket is set to EXPIRED first, so activation finds none.
        for (JsonElement ticket : AppBackend.of(server.server).user(Screen.TOKEN).getAsJsonArray("dayTickets")) {
            ticket.getAsJsonObject().addProperty("state", "EXPIRED");
        }
        DayTicketBuyActivity screen = buy("wechatmetropay");
        screen.findViewById(R.id.id_158).performClick();
        answer(R.id.tv_sure);
        assertEquals("暂无可激活日票", ShadowToast.getTextOfLatestToast());
        // The loading dialog must be closed once the toast is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unpaidOrderPageLeavesThePurchase() throws Exception {
        DayTicketBuyActivity screen = buy("unionmetropay");
        // Nothing is paid, so following the link must finish the screen without showing the
        // success layout.
        returnFromOrderPage(screen);

        assertFalse(screen.laySuccess.isShown());
        assertTrue(screen.isFinishing());
    }
}
