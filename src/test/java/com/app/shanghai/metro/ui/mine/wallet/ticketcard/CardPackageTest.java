/*
 * Tests the two card-package screens after the before-method signs in Screen.TOKEN. Each screen is
 * opened through Screen.open from the Navigator call that starts it. The old screen is checked for
 * the seeded ticket counts, the intent from the three-day row, and the leave path through a
 * message dialog. The new screen is checked for its product list and the detail page that a row
 * opens.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.answer;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.open;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.SignInService;
import testsupport.ServerRule;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class CardPackageTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        SignInService.signIn(Screen.TOKEN);
    }

    @Test
    public void cardPackageShowsTheCountsAndLeavesDayTicketPay() throws Exception {
        // Saves a QR code index of 98 so the test can see the leave path reset it to 0.
        AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(98);
        CardPackageActivity screen = open(Navigator::toCardList, CardPackageActivity.class);

        // the seed: one pending one-day, one pending three-day ticket, one family card
        assertEquals("1张", text(screen, R.id.tv_day_status));
        assertEquals("1张", text(screen, R.id.tv_three_status));
        assertEquals("1张", text(screen, R.id.tv_family_status));
        assertEquals("电子卡未激活", text(screen, R.id.tv_qr_status));

        screen.findViewById(R.id.lay_ticket_three).performClick();
        Screens.settle();
        // getNextStartedActivity removes the intent it returns, so the next read sees only the
        // screen started after it.
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals("SPE_TICKET_03", ((Bundle) list.getParcelableExtra(Navigator.EXTRA_DATA)).getString("oneOrThree"));
        // Tapping lay_main shows a message dialog; choosing cancel must start MainActivity on tab
        // 2 and set the saved QR index back to 0.
        screen.findViewById(R.id.lay_main).performClick();
        answer(R.id.tv_cancel);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tabIndex", 0));
        assertEquals(0, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
    }

    @Test
    public void newCardPackageListsTheProductsAndOpensOne() throws Exception {
        CardPackageNewActivity screen = open(Navigator::openCardPackage, CardPackageNewActivity.class);
        RecyclerView products = screen.findViewById(R.id.recy_card_list);

        assertEquals("1张", text(screen, R.id.tv_day_status));
        // Two products are listed; row 1 is the three-day ticket, and its detail gets code 03 in
        // the EXTRA_DATA bundle.
        assertEquals(2, products.getAdapter().getItemCount());
        View row = products.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("三日票", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(DayTicketDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("03", ((Bundle) detail.getParcelableExtra(Navigator.EXTRA_DATA)).getString("code"));
    }
}
