/*
 * Tests the periodic invoice screen as it is reached from the Mine tab of MainActivity, with a
 * fresh stub server and a sign-in before each test. The screen pages between the invoiceable
 * tickets (ApplicationForInvoicingFragment) and the history
 * (ApplicationForInvoicingHistoryFragment), and fragment() finds each one by class among the
 * attached fragments. applyForAll selects every ticket, agrees and applies, then returns the form
 * that was launched for result. The tests start that form themselves, submit it, and read what the
 * stub backend stored through invoice().
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.answer;
import static com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.Screen;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationForInvoicingDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationInvoicingDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import signin.SignInService;
import stubserver.AppBackend;
import testsupport.ServerRule;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class PeriodicInvoiceListActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    private PeriodicInvoiceListActivity screen;

    @Before
    public void openFromTheMineTab() throws Exception {
        SignInService.signIn(Screen.TOKEN);
        // The list is opened through the Mine tab's tv_invoice entry, so it starts the same way a
        // user reaches it.
        screen = Screens.openFromMineTab(Screens.startMain().get(), R.id.tv_invoice, PeriodicInvoiceListActivity.class);
    }

    /** Selects every invoiceable ticket, agrees and applies: the apply screen opened for result. */
    private ShadowActivity.IntentForResult applyForAll() throws InterruptedException {
        ApplicationForInvoicingFragment tickets = fragment(ApplicationForInvoicingFragment.class);
        // Menu.FIRST is the options item that selects the tickets. Clicking it through the shadow
        // activity needs no visible action bar.
        shadowOf(screen).clickMenuItem(Menu.FIRST);
        tickets.cbAgree.setChecked(true);
        // The apply button is enabled only after both steps. The first test shows that agreeing
        // with nothing selected leaves it disabled.
        assertTrue(tickets.tvDo.isEnabled());
        tickets.tvDo.performClick();
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /**
     * Returns the first attached fragment of the requested class, or null when there is none.
     * Callers dereference the result directly, so a missing fragment fails as a
     * NullPointerException.
     */
    private <F extends Fragment> F fragment(Class<F> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private JsonObject invoice() {
        // Reads the first invoice stored under the signed-in user in the stub backend, which
        // exists only after a form has been submitted.
        return AppBackend.of(server.server).user(Screen.TOKEN).getAsJsonArray("invoices").get(0).getAsJsonObject();
    }

    @Test
    public void selectAllAgreeAndApplyThenTheHistoryShowsTheInvoice() throws Exception {
        ApplicationForInvoicingFragment tickets = fragment(ApplicationForInvoicingFragment.class);
        // Exactly one ticket can be invoiced for this user.
        assertEquals(1, tickets.recyView.getAdapter().getItemCount());
        tickets.cbAgree.setChecked(true);
        assertFalse(tickets.tvDo.isEnabled());

        ShadowActivity.IntentForResult apply = applyForAll();
        // The apply form is started for result with request code 1000, and the same intent is
        // passed back when the result is delivered below.
        assertEquals(1000, apply.requestCode);
        ApplicationForInvoicingDetailActivity form = Screen.start(apply.intent, ApplicationForInvoicingDetailActivity.class);
        form.findViewById(R.id.tv_do).performClick();
        Screens.settle();
        // Activities built by hand do not pass results to each other, so the form's result code is
        // given to the list explicitly. Handling it moves the list to its history page.
        shadowOf(screen).receiveResult(apply.intent, shadowOf(form).getResultCode(), null);
        Screens.settle();

        assertEquals(1, screen.viewPager.getCurrentItem());
        RecyclerView history = fragment(ApplicationForInvoicingHistoryFragment.class).recyView;
        assertEquals("待领取", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void applyReceiveAndShowThePickup() throws Exception {
        ApplicationForInvoicingDetailActivity form = Screen.start(applyForAll().intent, ApplicationForInvoicingDetailActivity.class);
        assertEquals("一日票：1张", text(form, R.id.tv_one_count));
        form.findViewById(R.id.tv_do).performClick();
        Screens.settle();
        // The stored invoice's detail names DT-3, the one ticket that was selected, and the form
        // returns RESULT_OK.
        assertTrue(invoice().get("detail").getAsString().contains("DT-3"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        screen.viewPager.setCurrentItem(1);
        Screens.settle();
        RecyclerView history = fragment(ApplicationForInvoicingHistoryFragment.class).recyView;
        // A row that is still to be collected reopens the detail activity for result, this time
        // with the collect button shown.
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        ApplicationForInvoicingDetailActivity receive = Screen.start(shadowOf(screen).getNextStartedActivityForResult().intent, ApplicationForInvoicingDetailActivity.class);
        assertEquals("确定领取发票", text(receive, R.id.tv_do));
        receive.findViewById(R.id.tv_do).performClick();
        answer(R.id.tv_sure);
        // Confirming the collection sets the invoice's status on the server to 1.
        assertEquals(1, invoice().get("status").getAsInt());

        // Paging away and back reloads the history, so the same RecyclerView now holds a row that
        // opens the pickup view instead of the collect form.
        screen.viewPager.setCurrentItem(0);
        screen.viewPager.setCurrentItem(1);
        Screens.settle();
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The pickup view is started without a result, so it is read from getNextStartedActivity
        // rather than the for-result queue.
        ApplicationInvoicingDetailActivity pickup = Screen.start(shadowOf(screen).getNextStartedActivity(), ApplicationInvoicingDetailActivity.class);
        assertEquals("一日票：1张", text(pickup, R.id.tv_one_count));
        assertEquals("三日票：0张", text(pickup, R.id.tv_three_count));
    }
}
