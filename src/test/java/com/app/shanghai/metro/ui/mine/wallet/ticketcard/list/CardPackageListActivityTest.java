/*
 * Drives the day-ticket list screen under Robolectric against a stub server that the ServerRule
 * starts for each test, after signing in with Screen.TOKEN. Each test opens the list through
 * Navigator for one ticket type, acts on rows through the Screen helpers tapRow and answer, and
 * then checks both the views and the ticket state the stub server holds. The three cases are
 * activating a pending ticket and riding with it, the server refusing an activation while another
 * ticket is in use, and deleting an expired ticket by swiping its row.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.answer;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.open;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.tapRow;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.ticketState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen;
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
public class CardPackageListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        SignInService.signIn(Screen.TOKEN);
    }

    /**
     * Opens the list the way a caller of Navigator.toSpecialTicket would, for the given type with
     * "metropay" and the flag set to true, and returns the started CardPackageListActivity rather
     * than the host used to launch it.
     */
    private static CardPackageListActivity myTickets(String type) throws InterruptedException {
        return open(host -> Navigator.toSpecialTicket(host, type, "metropay", true), CardPackageListActivity.class);
    }

    @Test
    public void activatePendingTicketThenRideWithIt() throws Exception {
        CardPackageListActivity screen = myTickets("SPE_TICKET_01");
        RecyclerView pending = screen.findViewById(R.id.recy_no_active);
        assertEquals(1, pending.getAdapter().getItemCount());
        // The buy button must start the ticket detail screen, and the bundle under EXTRA_DATA
        // carries the code "01", which matches the tail of the "SPE_TICKET_01" type the list was
        // opened with.
        screen.findViewById(R.id.tv_buy).performClick();
        Screens.settle();
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(DayTicketDetailActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("01", ((Bundle) buy.getParcelableExtra(Navigator.EXTRA_DATA)).getString("code"));

        // Tapping the row's right-hand area and then confirming the dialog activates DT-1. The
        // server state changes, the saved QR code index becomes 98, and the row moves from the
        // pending list to the in-use list.
        tapRow(pending, 0, R.id.lay_right);
        answer(R.id.tv_sure);
        assertEquals("ACTIVED", ticketState(server.server, "DT-1"));
        assertEquals(98, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
        RecyclerView inUse = screen.findViewById(R.id.recy_can_use);
        assertEquals(1, inUse.getAdapter().getItemCount());
        assertEquals(0, pending.getAdapter().getItemCount());

        // A tap on a ticket that is in use hands over to MainActivity so the user can ride with
        // it.
        tapRow(inUse, 0, R.id.lay_right);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherTicketInUseRefusesTheActivation() throws Exception {
        // The three-day ticket is activated first so that a ticket is in use when the one-day list
        // is opened next.
        CardPackageListActivity threeDay = myTickets("SPE_TICKET_03");
        tapRow((RecyclerView) threeDay.findViewById(R.id.recy_no_active), 0, R.id.lay_right);
        answer(R.id.tv_sure);
        CardPackageListActivity oneDay = myTickets("SPE_TICKET_01");

        tapRow((RecyclerView) oneDay.findViewById(R.id.recy_no_active), 0, R.id.lay_right);
        answer(R.id.tv_sure);
        assertEquals("您已有一张使用中的日票，请在其失效后再激活。", Screen.message());
        // After the refusal the one-day ticket keeps its suspended state on the server.
        assertEquals("SUSPENDING", ticketState(server.server, "DT-1"));
    }

    @Test
    public void expiredTicketIsDeletedBySwipe() throws Exception {
        CardPackageListActivity screen = myTickets("SPE_TICKET_01");
        // Page 1 of the pager holds the expired tickets, and settle lets the page lay out its list
        // before it is read.
        screen.viewPager.setCurrentItem(1);
        Screens.settle();
        RecyclerView invalid = screen.findViewById(R.id.recy_view);
        assertEquals(1, invalid.getAdapter().getItemCount());

        View row = invalid.findViewHolderForAdapterPosition(0).itemView;
        // Every event shares one down time and event time. The x values 400, 300, 0 at y 10 make a
        // leftward drag, which exposes the row's lay_del control, and the drag ends with
        // ACTION_UP.
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 0}, {MotionEvent.ACTION_UP, 0}}) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], move[1], 10, 0));
        }
        row.findViewById(R.id.lay_del).performClick();
        answer(R.id.tv_sure);

        // Once the delete is confirmed, ticketState gives "none" for DT-3 and the adapter is
        // empty.
        assertEquals("none", ticketState(server.server, "DT-3"));
        assertEquals(0, invalid.getAdapter().getItemCount());
        // The empty placeholder is looked up from the RecyclerView's grandparent, because it is a
        // sibling further up the layout than the list's own parent.
        assertTrue(((View) invalid.getParent().getParent()).findViewById(R.id.lay_empty).isShown());
    }
}
