/*
 * Checks the one-day product page opened by Navigator.toDayTicketDetail with type 01 and the
 * wechatmetropay channel: its title, name, price, notes and a list of two ticket faces. Choosing
 * face 1 and paying must start DayTicketBuyActivity. The DayticketBuyPostReq it carries must hold
 * the config id, the chosen face index and image, and the channel given at the start.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.open;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buy.DayTicketBuyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.SignInService;
import testsupport.ServerRule;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class DayTicketDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        SignInService.signIn(Screen.TOKEN);
    }

    @Test
    public void productShowsPriceAndNotesAndPaysWithTheChosenFace() throws Exception {
        DayTicketDetailActivity screen = open(host -> Navigator.toDayTicketDetail(host, "01", "wechatmetropay"), DayTicketDetailActivity.class);

        assertEquals("购买一日票", screen.getTitle().toString());
        assertEquals("一日票", text(screen, R.id.tv_name));
        assertEquals("18.00", text(screen, R.id.tv_money));
        assertEquals("激活后24小时内不限次数乘坐", text(screen, R.id.tv_use_tips));
        RecyclerView faces = screen.findViewById(R.id.recy_color);
        assertEquals(2, faces.getAdapter().getItemCount());
        // Taps the second face, index 1, so the request's index and image URL must match that
        // face.
        faces.findViewHolderForAdapterPosition(1).itemView.performClick();
        screen.findViewById(R.id.bt_pay).performClick();
        Screens.settle();

        // The request travels in EXTRA_DATA as a Serializable.
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(DayTicketBuyActivity.class.getName(), buy.getComponent().getClassName());
        DayticketBuyPostReq req = (DayticketBuyPostReq) buy.getSerializableExtra(Navigator.EXTRA_DATA);
        assertEquals("DT01", req.configId);
        assertEquals(1, req.index);
        assertTrue(req.imgUrl.endsWith("/img/face-1b.png"));
        assertEquals("wechatmetropay", req.metroPayType);
    }
}
