package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;

import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.ServerRule;

/** The Beijing ride code, as a user whose saved city is Beijing reaches it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BeiJingTicketTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void unpaidTripIsRepaidThenTheCodeShows() throws Exception {
        MainActivity main = CityTabs.start("token-u1001", "13800000001",
                CityTabs.city(CityCode.CityCodeBj.getCityCode(), "北京地铁", "010"));
        BeiJingTicketFragment tab = CityTabs.tab(main, BeiJingTicketFragment.class);
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // the seeded user has an unpaid trip: the code waits for its payment (2013)
        await(() -> "立即支付".contentEquals(tab.tvNoticeHandle.getText()) && tab.layNotice.getVisibility() == View.VISIBLE);
        await(() -> tab.scrollTextView.getVisibility() == View.VISIBLE);
        assertEquals("云闪付", tab.tvPayTitle.getText().toString());
        assertNotNull(AppUserInfoUitl.getInstance().getBeijingAuth());

        // paying it through the quick-pass repayment brings the code
        tab.tvNoticeHandle.performClick();
        await(() -> tab.imgScanCode.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.GONE, tab.layNotice.getVisibility());
        await(() -> tab.scrollTextView.getVisibility() == View.GONE);
    }
}
