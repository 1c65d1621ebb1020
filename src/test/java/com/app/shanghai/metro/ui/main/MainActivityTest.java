/*
 * Robolectric tests of MainActivity for a signed-in user against a stub backend. start builds and
 * sets up the activity with the given intent, then Screens.settle lets pending work and stub
 * requests finish before the test looks at the screen. close tears down any controller still held
 * after each test. tab finds a tab's fragment through the tag at that index in
 * R.array.main_tab_tag. The tests cover first-launch dialogs, tab switching and deep links,
 * pressing back twice to exit, the push do-not-disturb window, banner dialogs and cleanup on
 * destroy. Most tests save privacy consent first, so the privacy notice is skipped and the rest of
 * the start flow runs.
 */
package com.app.shanghai.metro.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.goout.TripFragmentNewSDK;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.mine.MineFragmentNew;
import com.app.shanghai.metro.ui.shopping.ShoppingFragment;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.MessagePermissionDialog;
import com.app.shanghai.metro.widget.MessagePrivacyDialog;
import com.app.shanghai.metro.widget.PopBannerDialog;
import com.app.shanghai.metro.widget.PushDialog;
import com.app.shanghai.metro.widget.update.UpdateDialog;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import signin.SignInService;
import stubserver.AppBackend;
import testsupport.Screens;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Holds the running activity so close can pause, stop and destroy it; a test that destroys the
     * activity itself sets this to null to avoid a second teardown.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void signedIn() {
        // Signs the user in before each test, so the activity starts with a user token.
        SignInService.signIn("token-u1001");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start(Intent intent) throws InterruptedException {
        // setClass points whatever intent the test passes at MainActivity, so tests supply only
        // the action, data or extras.
        controller = Robolectric.buildActivity(MainActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Screens.settle();
        return controller.get();
    }

    private static Fragment tab(MainActivity main, int index) {
        // Returns null for a tab that has not been created yet, which eachTabShowsItsFragment
        // allows for the tabs it has not opened.
        return main.getSupportFragmentManager().findFragmentByTag(main.getResources().getStringArray(R.array.main_tab_tag)[index]);
    }

    @Test
    public void startOpensTheTicketTabWithTheStartRequests() throws Exception {
        // Consent saved first skips the privacy notice. The stub user gets one coupon so the
        // coupon count badge has something to show.
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        JsonArray coupons = new JsonArray();
        coupons.add("C-1");
        AppBackend.of(server.server).user("token-u1001").add("coupons", coupons);

        MainActivity main = start(new Intent(Intent.ACTION_MAIN));

        // The navigation bar holds five tab views, and a plain launch opens tab 2, the ticket tab.
        assertEquals(5, ((ViewGroup) main.findViewById(R.id.navigation_view)).getChildCount());
        assertEquals(2, main.currentTab);
        assertTrue(tab(main, 2) instanceof TicketFragmentNew && tab(main, 2).isVisible());
        // With consent already saved, the first launch shows no privacy notice but does show the
        // permission request, the update dialog and the banner dialog.
        assertNull(Screens.shown(MessagePrivacyDialog.class));
        assertNotNull(Screens.shown(MessagePermissionDialog.class));
        assertNotNull(Screens.shown(UpdateDialog.class));
        assertNotNull(Screens.shown(PopBannerDialog.class));
        // The count badge is visible because the user has a coupon, and the network notice stays
        // hidden while the stub server answers.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_count).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_network).getVisibility());

        // A PushMsgBean posted on the default EventBus reaches the activity and opens a
        // PushDialog; the empty last argument is the missing link.
        EventBus.getDefault().post(new PushMsgBean("p1", "列车延误", "1号线延误", ""));
        Screens.settle();
        PushDialog push = Screens.shown(PushDialog.class);
        assertNotNull(push);
        // a message without a link shows its text and no detail link
        assertEquals(View.VISIBLE, push.findViewById(R.id.tv_content).getVisibility());
        assertEquals(View.GONE, push.findViewById(R.id.tv_detail).getVisibility());
    }

    @Test
    public void privacyNoticeDeclinedOffersThePolicyAgainAndAgreedAsksForPermissions() throws Exception {
        // No consent is saved here, so the privacy notice is the first dialog shown.
        start(new Intent(Intent.ACTION_MAIN));
        MessagePrivacyDialog privacy = Screens.shown(MessagePrivacyDialog.class);
        // Cancelling closes the notice and opens a confirmation dialog whose cancel label reads
        // "仍不同意".
        privacy.findViewById(R.id.tv_cancel).performClick();
        Screens.settle();
        assertFalse(privacy.isShowing());

        MessageDialog declined = Screens.shown(MessageDialog.class);
        assertEquals("仍不同意", ((android.widget.TextView) declined.findViewById(R.id.tv_cancel)).getText().toString());
        // Choosing the confirm button there brings the same privacy notice back instead of leaving
        // the app.
        declined.findViewById(R.id.tv_sure).performClick();
        Screens.settle();
        assertTrue(privacy.isShowing());

        // Agreeing stores a non-empty privacy value and moves straight on to the permission
        // request.
        privacy.findViewById(R.id.tv_sure).performClick();
        Screens.settle();
        assertFalse(AppUserInfoUitl.getInstance().getPrivacy().isEmpty());
        assertNotNull(Screens.shown(MessagePermissionDialog.class));
    }

    @Test
    public void eachTabShowsItsFragment() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        // Indexed like the navigation bar, so pages[i] is the fragment class expected for tab i.
        Class<?>[] pages = {HomeFragmentNew.class, TripFragmentNewSDK.class, TicketFragmentNew.class,
                ShoppingFragment.class, MineFragmentNew.class};
        ViewGroup tabs = main.findViewById(R.id.navigation_view);
        // The order 0, 1, 3, 4, 2 starts by leaving the ticket tab, visits every tab and ends back
        // on it; after each click only the chosen fragment is visible, and every other tab's
        // fragment is either missing or hidden.
        for (int i : new int[]{0, 1, 3, 4, 2}) {
            tabs.getChildAt(i).performClick();
            Screens.settle();
            assertEquals(i, main.currentTab);
            assertTrue(pages[i].isInstance(tab(main, i)) && tab(main, i).isVisible());
            for (int other = 0; other < 5; other++) {
                assertTrue(other == i || tab(main, other) == null || !tab(main, other).isVisible());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        // The first back shows the exit toast instead of finishing.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the two-second window has run out, so this back only shows the toast again;
        // the immediate third back falls inside the new window and finishes the activity.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void qrcodeLinkAndTabIndexPickTheTab() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        // With 1 saved under "page", a plain launch opens on tab 0 instead of the ticket tab.
        SharePreferenceUtils.putInt("page", 1);
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        assertEquals(0, main.currentTab);

        // newIntent on the running activity shows that the qrcode deep link switches to tab 2 and
        // a tabIndex extra of 4 switches to tab 4, without starting a new activity.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("metro://qrcode")));
        Screens.settle();
        assertEquals(2, main.currentTab);

        controller.newIntent(new Intent().putExtra("tabIndex", 4));
        Screens.settle();
        assertEquals(4, main.currentTab);
        assertTrue(tab(main, 4).isVisible());
    }

    @Test
    public void permissionsGrantedBeforeRunTheStartWithoutAsking() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        // Granting the three permissions before launch means the permission request is never
        // shown.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        start(new Intent(Intent.ACTION_MAIN));

        assertNull(Screens.shown(MessagePermissionDialog.class));
        boolean userServices = false;
        // Drains every service the app started and passes if any of them has an action ending in
        // USER_SERVICES.
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            userServices |= service.getAction().endsWith("USER_SERVICES");
        }
        assertTrue(userServices);
    }

    /** "HH:mm" of now moved by the given hours. */
    private static String clock(int hours) {
        // Formats the current time moved by whole hours in the default locale; at 14:30, clock(-1)
        // is "13:30" and clock(1) is "15:30", and at 23:30, clock(1) wraps to "00:30".
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(System.currentTimeMillis() + hours * 3600_000L));
    }

    @Test
    public void doNotDisturbHoldsPushesInsideItsWindowOnly() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        getPushConfigRes push = new getPushConfigRes();
        // noDisturb "1" turns the window on. The same config object is changed and applied again,
        // so the second applyPushConfig replaces the first window.
        push.noDisturb = "1";
        // one window holds now, the other is the rest of the day; one of them runs over midnight
        push.startTime = clock(-1);
        push.endTime = clock(1);
        main.applyPushConfig(push);
        EventBus.getDefault().post(new PushMsgBean("p1", "列车延误", "1号线延误", ""));
        Screens.settle();
        assertNull(Screens.shown(PushDialog.class));

        // Swapping the ends gives a window from an hour ahead around to an hour ago, which leaves
        // out now, so the push is shown.
        push.startTime = clock(1);
        push.endTime = clock(-1);
        main.applyPushConfig(push);
        EventBus.getDefault().post(new PushMsgBean("p2", "列车延误", "2号线延误", ""));
        Screens.settle();
        assertNotNull(Screens.shown(PushDialog.class));
    }

    @Test
    public void eachDueBannerShowsItsOwnImageAndLink() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        MainActivity main = start(new Intent(Intent.ACTION_MAIN));
        // Two banners with the "everytime" rule, each with its own image from the stub server and
        // its own click URL.
        ArrayList<BannerAd> banners = new ArrayList<>();
        for (String name : new String[]{"a", "b"}) {
            BannerAd banner = new BannerAd();
            banner.title = "banner-" + name;
            banner.imageUrl = server.server.url() + "/img/" + name + ".png";
            banner.clickUrl = "https://example.com/" + name;
            banner.displayRule = "everytime";
            banners.add(banner);
        }
        main.showBannerAds(banners);
        Screens.settle();
        // The latest dialog belongs to the second banner; clicking its image must open
        // H5ActivitiesActivity with the second banner's URL and not the first one's.
        PopBannerDialog last = (PopBannerDialog) ShadowDialog.getLatestDialog();
        last.findViewById(R.id.img_banner).performClick();
        Screens.settle();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5ActivitiesActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/b", page.getStringExtra(H5ActivitiesActivity.EXTRA_URL));
    }

    @Test
    public void destroyedActivityStopsWatchingTheBrightness() throws Exception {
        AppUserInfoUitl.getInstance().savePrivacy("13800000001");
        start(new Intent(Intent.ACTION_MAIN));
        Uri brightness = android.provider.Settings.System.getUriFor("screen_brightness");
        // While the activity is alive, exactly one content observer watches the screen brightness
        // setting.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(brightness).size());
        controller.pause().stop().destroy();
        // Cleared so close does not destroy the activity a second time; after destroy, no observer
        // is left on the brightness setting.
        controller = null;
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(brightness).isEmpty());
    }
}
