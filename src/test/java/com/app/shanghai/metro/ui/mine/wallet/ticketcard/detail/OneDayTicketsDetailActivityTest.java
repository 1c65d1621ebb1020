/*
 * Tests the day-ticket detail page reached from the user's ticket list, which is opened through
 * Navigator.toSpecialTicket for a ticket type. detail() taps the content of the first row of a
 * given list and starts the detail page from the intent that tap produced. One test refunds a
 * pending three-day ticket and checks its state on the server. The other activates a one-day
 * ticket from the list, then uses it for the ride code and checks the saved QR code index.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.answer;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.open;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.tapRow;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.text;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.ticketState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.CardPackageListActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import signin.SignInService;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class OneDayTicketsDetailActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        SignInService.signIn(Screen.TOKEN);
    }

    private static CardPackageListActivity myTickets(String type) throws InterruptedException {
        return open(host -> Navigator.toSpecialTicket(host, type, "metropay", true), CardPackageListActivity.class);
    }

    /** The detail of the ticket in the first row of the list. */
    private static OneDayTicketsDetailActivity detail(CardPackageListActivity tickets, int list) throws InterruptedException {
        // Tapping lay_content in row 0 opens the detail; Screen.start fails unless the list's next
        // started intent is for OneDayTicketsDetailActivity.
        tapRow((RecyclerView) tickets.findViewById(list), 0, R.id.lay_content);
        return Screen.start(shadowOf(tickets).getNextStartedActivity(), OneDayTicketsDetailActivity.class);
    }

    @Test
    public void pendingTicketShowsItsDetailAndIsRefunded() throws Exception {
        // The first not-yet-active three-day ticket is DT-2, priced 45.00 and not yet ridden.
        OneDayTicketsDetailActivity screen = detail(myTickets("SPE_TICKET_03"), R.id.recy_no_active);

        assertEquals("待激活", text(screen, R.id.tv_status));
        assertEquals("45.00", text(screen, R.id.tv_price));
        assertEquals("0次", text(screen, R.id.tv_riding_num));
        assertTrue(screen.findViewById(R.id.tv_no_consumption).isShown());
        // The refund is confirmed through the dialog's cancel button, after which the server must
        // mark DT-2 REFUNDED and the page must finish.
        screen.findViewById(R.id.btn_dishonour).performClick();
        answer(R.id.tv_cancel);

        assertEquals("REFUNDED", ticketState(server.server, "DT-2"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ticketInUseIsUsedForTheRideCode() throws Exception {
        CardPackageListActivity tickets = myTickets("SPE_TICKET_01");
        // Tapping lay_right on the first pending one-day ticket and answering sure activates it,
        // so it appears in the usable list.
        tapRow((RecyclerView) tickets.findViewById(R.id.recy_no_active), 0, R.id.lay_right);
        answer(R.id.tv_sure);
        // Resets the index to 0 so that the 98 checked later can only come from using the ticket.
        AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(0);
        OneDayTicketsDetailActivity screen = detail(tickets, R.id.recy_can_use);
        assertEquals("已激活", text(screen, R.id.tv_status));

        // Using the ticket and confirming must save 98 as the QR code index and finish the page.
        screen.findViewById(R.id.btn_use).performClick();
        answer(R.id.tv_sure);
        assertEquals(98, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
        assertTrue(screen.isFinishing());
    }
}
