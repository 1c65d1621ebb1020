/*
 * Robolectric test of the Wuxi ticket tab. CityTabs signs a user in with Wuxi saved as the current
 * city. A GPS fix and the geocoder shadow below make Wenzhou the located city. The test checks the
 * tab's name and notice, the ad background colour and the offer to switch city. It then checks the
 * merchant list before and after the stub backend marks Qingdao opened, the pinned shortcut, and
 * that confirming the offer swaps the tab. The stub server answers on its own threads, so each
 * check waits through CityTabs.await.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou.WenZhouTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.wuxi.WuXiTicketFragment;
import com.app.shanghai.metro.widget.SwitchCityDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;

import stubserver.AppBackend;
import testsupport.ServerRule;

/** The shared third-city flows on a city whose code the app does not make (Wuxi). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OtherCityTicketTest.InWenzhou.class)
public class OtherCityTicketTest {

    /** The device's geocoder places every fix in Wenzhou. */
    @Implements(Geocoder.class)
    public static class InWenzhou {
        /**
         * Reports a geocoder as present, so app code that checks Geocoder.isPresent goes on to
         * call getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Ignores the coordinates and returns one Address with only a "citycode" extra, so any fix
         * resolves to the same city.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address wenzhou = new Address(Locale.CHINA);
            Bundle extras = new Bundle();
            extras.putString("citycode", "0577");
            wenzhou.setExtras(extras);
            return List.of(wenzhou);
        }
    }

    /**
     * Gives each test a stub backend; server.server is the handle AppBackend edits mid-test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeApp() throws Exception {
        // CityTabs keeps the started activity in a static field, so it must be closed after each
        // test before the next one starts.
        CityTabs.close();
    }

    @Test
    public void cityListBannersAndTheLocatedCitySwitchTheTab() throws Exception {
        // the device is in Wenzhou
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Only the time is set; latitude and longitude stay 0, which the shadowed geocoder never
        // reads.
        fix.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Saving the Wuxi merchant as the current city is what makes the ticket tab a
        // WuXiTicketFragment.
        MainActivity main = CityTabs.start("token-u1001", "13800000001",
                CityTabs.city(CityCode.CityCodeWx.getCityCode(), "无锡地铁", "0510"));
        WuXiTicketFragment tab = CityTabs.tab(main, WuXiTicketFragment.class);
        assertEquals("无锡地铁", tab.tvCityName.getText().toString());
        assertEquals(main.getString(R.string.city_code_not_here), tab.tvNotice.getText().toString());
        // banners and the background colour from the server's ads
        await(() -> tab.contentLayout.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) tab.contentLayout.getBackground()).getColor() == 0xFF1E88E5);

        // the located city (opened by this user) is offered
        SwitchCityDialog suggestion = CityTabs.dialog(SwitchCityDialog.class);
        // The offer must name the located city from the geocoder.
        assertTrue(((TextView) suggestion.findViewById(604964061)).getText().toString().contains("温州"));

        // the city list from the server: Qingdao (the last row) is opened once this user has opened it
        main.findViewById(R.id.tv_city_switch).performClick();
        RecyclerView list = CityTabs.dialog(MerchantListDialog.class).findViewById(R.id.rv_merchant_list);
        // Waits for five laid-out child views as well as five adapter items, because getChildAt
        // only sees rows that are laid out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);
        TextView qingdao = list.getChildAt(4).findViewById(R.id.tv_merchant_status);
        // Before the backend change, the fifth row (Qingdao) offers to open.
        assertEquals(main.getString(R.string.go_open), qingdao.getText().toString());
        CityTabs.dialog(MerchantListDialog.class).dismiss();
        // Adds merchant 100014 to this user's opened list on the stub server, so reopening the
        // list fetches the new state.
        AppBackend.of(server.server).user("token-u1001").getAsJsonArray("openedMerchants").add("100014");
        main.findViewById(R.id.tv_city_switch).performClick();
        await(() -> main.getString(R.string.ticket_opened).contentEquals(
                ((TextView) list.getChildAt(4).findViewById(R.id.tv_merchant_status)).getText()));
        CityTabs.dialog(MerchantListDialog.class).dismiss();

        // the home-screen shortcut to the ride code
        ShortcutManager shortcuts = main.getSystemService(ShortcutManager.class);
        // Turns on pin support in the shadow, so the click's pin request is recorded.
        shadowOf(shortcuts).setIsRequestPinShortcutSupported(true);
        main.findViewById(R.id.tv_city_shortcut).performClick();
        // The pinned shortcut's intent data is the ride-code deep link.
        assertEquals("metro://qrcode", shortcuts.getPinnedShortcuts().get(0).getIntent().getDataString());

        // confirming the suggestion switches the tab to that city
        suggestion.findViewById(604963818).performClick();
        // tab() itself asserts, through await, that a WenZhouTicketFragment appears.
        CityTabs.tab(main, WenZhouTicketFragment.class);
    }
}
