/*
 * Tests the ride-code tab (TicketFragmentNew) inside MainActivity, and the screens reached from
 * it, against a stub server that the ServerRule starts for each test. @Before grants permissions
 * and switches on Bluetooth and BLE, and start signs out, signs in with a token, saves the mobile,
 * builds MainActivity and waits for the tab fragment. Each token selects a different stub user,
 * whose JSON the tests read and change through serverUser. Answers arrive on the server's thread,
 * so every step goes through click and await, which run the main looper. Checks on the code read
 * SHQRCode128.getQrCodeStr, the last code string the QR library holds.
 */
package com.app.shanghai.metro.ui.ticket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.CardPackageListActivity;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.bom.BomActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.dialog.FamilyQrCodeDialog;
import com.app.shanghai.metro.ui.ticket.dialog.MerchantListDialog;
import com.app.shanghai.metro.ui.ticket.dialog.SwitchMetroPayTypeDialog;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenThirdSureActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.google.gson.JsonObject;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.metro.widget.SwitchCityDialog;
import com.zenvono.library.SHQRCode128;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import signin.SignInService;
import stubserver.AppBackend;
import testsupport.ServerRule;

/** The Shanghai ride-code tab, as a signed-in user reaches it from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class TicketTabTest {

    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;
    private TicketFragmentNew tab;

    @Before
    public void signInAndAgree() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric denies any permission that has not been granted, so these are granted up
        // front for the tab's storage, phone state, location and network needs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
        // The adapter is set to on and the BLE feature is reported as present, so the tab finds a
        // Bluetooth-capable device.
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    private void start(String token, String mobile) throws InterruptedException {
        // Signing out and clearing the family-page flag give every start the same state before the
        // sign-in.
        AppUserInfoUitl.getInstance().loginOut();
        AppUserInfoUitl.getInstance().isCurrentFamilyPage = false;
        SignInService.signIn(token);
        // Stores the mobile for the signed-in user, and the code checks later look for the
        // mobile's first ten digits.
        AppUserInfoUitl.getInstance().savePrivacy(mobile);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab fragment may be added after setup returns, so the wait polls the fragment
        // manager before the fragment is taken.
        await(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TicketFragmentNew));
        tab = (TicketFragmentNew) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TicketFragmentNew).findFirst().get();
    }

    /** A tap, then the main looper runs (ButterKnife takes one tap per looper turn). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep, so about five seconds plus the looper
        // work. If the condition still fails, assertTrue fails the test with no message.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A first visit may show the help page; its button goes on to the code. */
    private void passHelpPage() throws InterruptedException {
        // Either the help page or the scan layout shows first, and the wait accepts whichever one
        // comes.
        await(() -> tab.layHelp.getVisibility() == View.VISIBLE || tab.layScan.getVisibility() == View.VISIBLE);
        if (tab.layHelp.getVisibility() == View.VISIBLE) {
            click(main.findViewById(R.id.ivCityPass));
        }
    }

    /** The ride menu's "refresh code" item. */
    private void refreshFromMenu() {
        rideMenu(R.id.tv_refresh_code);
    }

    /** Taps an item of the ride menu; a dialog of the start may still come up over the menu. */
    private void rideMenu(int item) {
        click(main.findViewById(R.id.iv_more));
        // Of all the dialogs shown so far, the last one that holds the item is used, so the menu
        // wins over an earlier dialog from the start. get() throws if no dialog holds the item.
        Dialog menu = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(item) != null).reduce((a, b) -> b).get();
        click(menu.findViewById(item));
    }

    /** The opening screen (OpenRidingActivity) with its argument, signed in as a user with nothing opened. */
    private static OpenRidingActivity openingScreen(String argument) {
        // User u1002 has nothing opened, and the argument reaches OpenRidingActivity as its
        // EXTRA_ARGUMENT extra.
        AppUserInfoUitl.getInstance().loginOut();
        SignInService.signIn("token-u1002");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), OpenRidingActivity.class).putExtra(OpenRidingActivity.EXTRA_ARGUMENT, argument);
        return Robolectric.buildActivity(OpenRidingActivity.class, open).setup().get();
    }

    private JsonObject serverUser(String token) {
        return AppBackend.of(server.server).user(token);
    }

    @Test
    public void showsTheRideCodeTheServerIssued() throws Exception {
        start("token-u1001", "13800000001");
        passHelpPage();
        // The code counts as loaded once it contains the first ten digits of the mobile passed to
        // start.
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("1380000000"));
        assertEquals(View.VISIBLE, tab.layScan.getVisibility());
        // the code carries the signed-in user's mobile and certificate code
        assertTrue(SHQRCode128.getQrCodeStr().contains("1380000000"));
        assertTrue(SHQRCode128.getQrCodeStr().contains("1A2B3C4D"));
    }

    @Test
    public void rideMenuRefreshesTheCodeOpensBomAndPauses() throws Exception {
        start("token-u1001", "13800000001");
        passHelpPage();
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("1380000000"));
        String first = SHQRCode128.getQrCodeStr();
        refreshFromMenu();
        // A refresh must produce a different code string, and the scan layout stays visible.
        await(() -> !first.equals(SHQRCode128.getQrCodeStr()));
        assertEquals(View.VISIBLE, tab.layScan.getVisibility());

        rideMenu(R.id.v_bom);
        assertEquals(BomActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Pausing from the menu replaces the code with the notice and its paused message.
        rideMenu(R.id.tv_pause_use);
        assertEquals(View.VISIBLE, tab.layNotice.getVisibility());
        assertEquals("乘车码已暂停使用", tab.tvNoticeTips.getText().toString());
    }

    @Test
    public void busyAnswerAndComingBackToTheTabFetchANewCode() throws Exception {
        start("token-u1005", "13800000005");
        // the first answer is "busy" (6000): the code is asked for again
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("5A6B7C8D"));
        // The queued busy answer was used up, so the code that finally shows came from a second
        // request.
        assertEquals(0, serverUser("token-u1005").getAsJsonArray("pendingAnswers").size());
        String first = SHQRCode128.getQrCodeStr();
        // Leaving for the first bottom-navigation child and returning to the third brings the tab
        // back, which makes it ask for a new code.
        ViewGroup tabs = main.findViewById(R.id.navigation_view);
        click(tabs.getChildAt(0));
        click(tabs.getChildAt(2));
        await(() -> !first.equals(SHQRCode128.getQrCodeStr()));
        assertEquals(View.VISIBLE, tab.layScan.getVisibility());
    }

    /** The server answers the next code request with the error. */
    private void refreshAnswered(String code, String message) throws InterruptedException {
        // Queues an error answer on user u1005's pendingAnswers, so it works only after start with
        // token-u1005. It then refreshes and waits until the notice button's tag holds the error
        // code.
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", code);
        answer.addProperty("errMsg", message);
        serverUser("token-u1005").getAsJsonArray("pendingAnswers").add(answer);
        refreshFromMenu();
        await(() -> code.equals(tab.tvNoticeHandle.getTag()));
    }

    @Test
    public void serverErrorsShowTheirNoticeAndItsButtonOpensTheirPage() throws Exception {
        start("token-u1005", "13800000005");
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("5A6B7C8D"));
        // in the page: the channel's notice, whose button opens the opening screen
        for (String code : new String[]{"3504", "3506"}) {
            refreshAnswered(code, "请更换扣款渠道" + code);
            assertEquals("请更换扣款渠道" + code, ((TextView) tab.firstPageView.findViewById(R.id.tvQrCodeTitle)).getText().toString());
            click(tab.firstPageView.findViewById(R.id.loQrCodeNoActive));
            assertEquals(OpenRidingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // the shared notice: its button opens the page for the code (5007's notice is the WeChat channel's)
        AppUserInfoUitl.getInstance().getUserInfo().metropayType = "wechatmetropay";
        // Each pair holds an error code and the part of the H5 URL that its notice button must
        // open.
        String[][] pages = {{"5004", "/union/payOrder?"}, {"5007", "/union/payChannel?"}, {"6001", "/union/cloudPayRefund?"},
                {"6003", "/union/cmbMakeUpFare?"}, {"5009", "/page/ticket-tip"}};
        for (String[] page : pages) {
            refreshAnswered(page[0], "待处理" + page[0]);
            assertEquals(View.VISIBLE, tab.layNotice.getVisibility());
            assertEquals("待处理" + page[0], tab.tvNoticeTips.getText().toString());
            click(tab.tvNoticeHandle);
            // The page is started after an asynchronous step, so the wait peeks without taking the
            // intent, and the next line then takes it.
            await(() -> shadowOf(main).peekNextStartedActivity() != null);
            assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(H5ActivitiesActivity.EXTRA_URL).contains(page[1]));
        }
        // a one-day ticket channel with no day ticket left (8002): the notice leads to the ticket list
        AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(98);
        // The index 98 together with the saved day open status makes the tab treat the channel as
        // a one-day ticket channel. For this user the server then answers 8002.
        AppUserInfoUitl.getInstance().saveDayOpenStatus();
        refreshFromMenu();
        await(() -> "8002".equals(tab.tvNoticeHandle.getTag()));
        click(tab.tvNoticeHandle);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(CardPackageListActivity.class.getName(), list.getComponent().getClassName());
        // The ticket list is opened with the one-day type under "oneOrThree" in the EXTRA_DATA
        // bundle.
        assertEquals("SPE_TICKET_01", list.getBundleExtra(Navigator.EXTRA_DATA).getString("oneOrThree"));
    }

    @Test
    public void channelNotOpenedShowsItsNoticeInThePage() throws Exception {
        start("token-u1003", "13800000003");
        // For a channel that is not opened, the notice appears in the first page's title and
        // button, not in layNotice.
        TextView button = tab.firstPageView.findViewById(R.id.loQrCodeNoActive);
        await(() -> "立即处理".contentEquals(button.getText()));
        assertEquals("请先开通乘车码扣款渠道", ((TextView) tab.firstPageView.findViewById(R.id.tvQrCodeTitle)).getText().toString());
        click(button);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenRidingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void userWithNoChannelIsLedToOpenMetroPay() throws Exception {
        start("token-u1002", "13800000002");
        await(() -> tab.layNotice.getVisibility() == View.VISIBLE);
        assertEquals("去认证", tab.tvNoticeHandle.getText().toString());
        click(tab.tvNoticeHandle);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OpenRidingActivity.class.getName(), next.getComponent().getClassName());
        // The user with no channel is sent to the opening screen with the argument "0".
        assertEquals("0", next.getStringExtra(OpenRidingActivity.EXTRA_ARGUMENT));
    }

    @Test
    public void unpaidTripsNoticeOpensTheRepayPage() throws Exception {
        start("token-u1004", "13800000004");
        await(() -> tab.layNotice.getVisibility() == View.VISIBLE);
        assertEquals("您有1笔行程待支付", tab.tvNoticeTips.getText().toString());
        click(tab.tvNoticeHandle);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // The repay URL carries the user's uid.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(H5ActivitiesActivity.EXTRA_URL).contains("/union/repay?uid=u1004"));
    }

    @Test
    public void switchesThePayChannelAndReloadsTheCode() throws Exception {
        start("token-u1001", "13800000001");
        click(main.findViewById(R.id.tvChangeQrCodeType));
        await(() -> ShadowDialog.getLatestDialog() instanceof SwitchMetroPayTypeDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The switch dialog lists three channels.
        await(() -> list.getChildCount() == 3);
        click(list.getChildAt(2).findViewById(R.id.btn_bind)); // UnionPay, not opened: its agreement
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("OPEN_SURE"));
        click(list.getChildAt(1)); // WeChat, opened for this user
        await(() -> "wechatmetropay".equals(AppUserInfoUitl.getInstance().getMetroPayType()));
        // The pick is saved both locally and on the server, and the dialog closes.
        assertEquals("wechatmetropay", serverUser("token-u1001").get("metropayType").getAsString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // at the month's limit the list comes with the server's message, which a pick shows
        serverUser("token-u1001").addProperty("switches", 3);
        click(main.findViewById(R.id.tvChangeQrCodeType));
        await(() -> ShadowDialog.getLatestDialog() instanceof SwitchMetroPayTypeDialog && ShadowDialog.getLatestDialog().isShowing());
        // The list captured at the first opening is reused here, which works only while the tab
        // shows the same dialog instance again.
        click(list.getChildAt(0));
        await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog);
        // After the message the pay type is still WeChat.
        assertEquals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType());
    }

    @Test
    public void familyTicketsFromTheRideMenu() throws Exception {
        start("token-u1001", "13800000001");
        rideMenu(R.id.tv_hometick);
        // The family ticket screen is built from the intent the ride menu queued.
        HomeTicketActivity family = Robolectric.buildActivity(HomeTicketActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = family.findViewById(R.id.rv_family_ticket_list);
        await(() -> list.getChildCount() == 1);
        assertEquals("妈妈", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // Tapping a card's info area opens the rename dialog, and the server then holds the new
        // nickname.
        click(list.getChildAt(0).findViewById(R.id.lay_info));
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_nick_name)).setText("外婆");
        click(rename.findViewById(R.id.tv_sure));
        await(() -> "外婆".equals(serverUser("token-u1001").getAsJsonArray("family").get(0).getAsJsonObject().get("nickname").getAsString()));

        // The card's action button and its confirm close the card, which shows up both in the
        // server state and in the row's label.
        click(list.getChildAt(0).findViewById(R.id.tv_action));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> "CLOSE".equals(serverUser("token-u1001").getAsJsonArray("family").get(0).getAsJsonObject().get("qrCodeState").getAsString()));
        await(() -> "已关闭".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText()));

        // buying the next card goes through its opening notice
        shadowOf(family).clearNextStartedActivities();
        click(family.findViewById(R.id.tv_buy_1));
        await(() -> shadowOf(family).peekNextStartedActivity() != null);
        assertTrue(shadowOf(family).getNextStartedActivity().getAction().endsWith("FAMILY_NOTIFY"));
    }

    @Test
    public void topUpFromTheOpeningScreenStaysUnpaid() throws Exception {
        // Of the two types on the payset screen, the second is the balance top-up, whose value
        // shows as 20.00.
        OpenRidingActivity screen = openingScreen("payset");
        RecyclerView types = screen.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 2);
        click(types.getChildAt(1)); // balance
        TextView value = screen.findViewById(R.id.tv_recharge_value);
        await(() -> "20.00".contentEquals(value.getText()));
        click(screen.findViewById(R.id.tv_submit));
        // The submit button turns disabled once the order request has been handled. The order is
        // stored at 20.00 and stays unpaid, since nothing pays it here.
        await(() -> !screen.findViewById(R.id.tv_submit).isEnabled());
        JsonObject order = serverUser("token-u1002").getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("20.00", order.get("amount").getAsString());
        assertFalse(order.get("paid").getAsBoolean());
    }

    @Test
    public void familyPageShowsTheFirstOpenFamilyCardsCode() throws Exception {
        start("token-u1001", "13800000001");
        passHelpPage();
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("1380000000"));
        String own = SHQRCode128.getQrCodeStr();
        // Page 1 of the tab's pager is the family page. It shows the first open family card and
        // its own code, and switches the current index to 1.
        tab.viewPager.setCurrentItem(1);
        await(() -> "亲情卡1(妈妈)".contentEquals(tab.tvName.getText()));
        await(() -> SHQRCode128.getQrCodeStr() != null && !own.equals(SHQRCode128.getQrCodeStr()));
        assertEquals(1, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());

        // the picker offers the open family cards only; picking one shows its code
        JsonObject closed = new JsonObject();
        // Adds a closed card with index 2, so the picker has to leave it out and list only the one
        // open card.
        closed.addProperty("qrCodeIndex", 2);
        closed.addProperty("qrCodeState", "CLOSE");
        serverUser("token-u1001").getAsJsonArray("family").add(closed);
        String family = SHQRCode128.getQrCodeStr();
        // On the family page, lay_help opens the family card picker.
        click(main.findViewById(R.id.lay_help));
        await(() -> ShadowDialog.getLatestDialog() instanceof FamilyQrCodeDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView cards = picker.findViewById(R.id.list_qr_code);
        await(() -> cards.getChildCount() == 1);
        assertEquals("妈妈", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        click(cards.getChildAt(0));
        // The pick closes the picker and loads a new code for the same card, so the index stays 1.
        assertFalse(picker.isShowing());
        await(() -> !family.equals(SHQRCode128.getQrCodeStr()));
        assertEquals(1, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
    }

    @Test
    public void dayTicketChannelActivatesThePendingTicketAndShowsItsCode() throws Exception {
        start("token-u1001", "13800000001");
        passHelpPage();
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("1380000000"));
        // as the opening screen leaves a one-day ticket pay channel
        AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(98);
        // This is the same one-day setup as in the error test, but for this user the server
        // answers 3526. Its notice button leads to the activation prompt.
        AppUserInfoUitl.getInstance().saveDayOpenStatus();
        refreshFromMenu();
        await(() -> "3526".equals(tab.tvNoticeHandle.getTag()) && tab.layNotice.getVisibility() == View.VISIBLE);
        click(tab.tvNoticeHandle);
        Thread.sleep(2100); // a user reads the prompt (the library takes one code request in 2 s)
        // Confirming the prompt activates the server's first day ticket.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        await(() -> "ACTIVED".equals(serverUser("token-u1001").getAsJsonArray("dayTickets").get(0).getAsJsonObject().get("state").getAsString()));
        await(() -> tab.layScan.getVisibility() == View.VISIBLE && tab.layNotice.getVisibility() == View.GONE);
        // the one-day ticket's code: card type 05 after the FFFF mark
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("FFFF05"));
        // The one-day ticket's code keeps the index 98.
        assertEquals(98, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
    }

    @Test
    public void cityListSwitchesToAnOpenedCity() throws Exception {
        start("token-u1003", "13800000003");
        // tvAuth opens the city list of five merchants.
        click(tab.tvAuth);
        await(() -> ShadowDialog.getLatestDialog() instanceof MerchantListDialog);
        RecyclerView cities = ShadowDialog.getLatestDialog().findViewById(R.id.rv_merchant_list);
        await(() -> cities.getChildCount() == 5);
        click(cities.getChildAt(2).findViewById(R.id.tv_merchant_update)); // Wenzhou, not opened: its opening page
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("OPEN_MERCHANT"));
        click(cities.getChildAt(3)); // Wuxi, opened by this user
        // Picking an opened city makes it current, with merchantId 100009, and closes the dialog.
        await(() -> "100009".equals(AppUserInfoUitl.getInstance().getCurrentCity().merchantId));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device's geocoder: every place lies in Beijing (city code 010). */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reporting a geocoder as present lets the app look addresses up at all.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京");
            Bundle extras = new Bundle();
            extras.putString("citycode", "010");
            address.setExtras(extras);
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void locatedCityIsSuggestedOnceADayAndItsConfirmSwitchesToIt() throws Exception {
        // A recent last known GPS location gives the tab a position, which the Beijing geocoder
        // shadow then turns into Beijing.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start("token-u1003", "13800000003");
        await(() -> ShadowDialog.getLatestDialog() instanceof SwitchCityDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog suggestion = ShadowDialog.getLatestDialog();
        // The dialog's confirm control is looked up by its raw id.
        click(suggestion.findViewById(0x240f03ea));
        // Confirming switches the current city to merchant 100003 and closes the suggestion.
        await(() -> "100003".equals(AppUserInfoUitl.getInstance().getCurrentCity().merchantId));
        assertFalse(suggestion.isShowing());
        // The "currentTime" preference now holds today's date as yyyy-MM-dd, which marks the day's
        // suggestion as done.
        assertEquals(DateUtil2.formatNow("yyyy-MM-dd"), SharePreferenceUtils.getString("currentTime"));
    }

    @Test
    public void theNearestStationShowsItsLinesAndLimitAndItsTapsHandOn() throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2333); // by People's Square: its bus stop is nearer, the search asks for metro stations
        fix.setLongitude(121.4749);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start("token-u1001", "13800000001");
        await(() -> tab.rlNear.getVisibility() == View.VISIBLE);
        assertEquals("人民广场", tab.tvStName.getText().toString());
        assertEquals(3, tab.layAllLines.getChildCount()); // lines 1, 2 and 8
        // The limit mark of the nearest station is shown.
        assertEquals(View.VISIBLE, tab.ivLimit.getVisibility());
        // Tapping the station name starts STATION_DETAIL with the name in EXTRA_DATA, and the
        // select-station button starts SELECT_STATION.
        click(main.findViewById(R.id.rl_st_name));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertTrue(detail.getAction().endsWith("STATION_DETAIL"));
        assertEquals("人民广场", detail.getStringExtra(Navigator.EXTRA_DATA));
        click(main.findViewById(R.id.tvSelectStation));
        assertTrue(shadowOf(main).getNextStartedActivity().getAction().endsWith("SELECT_STATION"));
    }

    @Test
    public void bannersShowAndATapOpensItsPageAndIsReported() throws Exception {
        start("token-u1003", "13800000003");
        await(() -> tab.scrollTextView.getVisibility() == View.VISIBLE);
        assertTrue(tab.scrollTextView.getText().toString().startsWith("新线开通"));
        // The content layout takes the expected opaque banner colour.
        assertEquals(0xFF1E88E5, ((ColorDrawable) tab.contentLayout.getBackground()).getColor());
        // The banner's page container sits two levels inside tickBanner, as the first child of its
        // first child.
        ViewGroup pager = (ViewGroup) ((ViewGroup) tab.tickBanner.getChildAt(0)).getChildAt(0);
        await(() -> pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        String url = shadowOf(main).getNextStartedActivity().getStringExtra(H5ActivitiesActivity.EXTRA_URL);
        // Which banner shows first is not fixed, so the opened URL tells the id: a URL ending in
        // /page/offer means b1, and any other means b5. Exactly one click report must reach the
        // server for that id.
        String id = url.endsWith("/page/offer") ? "b1" : "b5";
        await(() -> AppBackend.of(server.server).adReports("/ad/click/" + id) == 1);
    }

    @Test
    public void gateEntryIsRecordedHandedOnAndBlocksAChannelSwitch() throws Exception {
        start("token-u1001", "13800000001");
        passHelpPage();
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("1380000000"));
        // the QR library reports an entry at a gate
        tab.OpenDoorSuccess("01", 1, "人民广场", "0111", "05", "20251217080000", "", "", "", "", 1, false);
        // The tab hands over after a delay, so 300 ms of looper time is run before the queued
        // intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        List<String> handedOn = new ArrayList<>();
        // Takes every queued started intent, since the entry may start more than one screen, and
        // keeps their actions.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            handedOn.add(next.getAction());
        }
        assertTrue(handedOn.stream().anyMatch(action -> action != null && action.endsWith("ENTER_STATION")));

        click(main.findViewById(R.id.tvChangeQrCodeType));
        await(() -> ShadowDialog.getLatestDialog() instanceof SwitchMetroPayTypeDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 3);
        // After a gate entry the switch is refused with a message, and the server keeps
        // "metropay".
        click(list.getChildAt(1));
        assertEquals("当前无法切换扣款方式", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("metropay", serverUser("token-u1001").get("metropayType").getAsString());
    }

    @Test
    public void travelConfigShowsTheNewCityAndColoursAndTheMenuPinsTheShortcut() throws Exception {
        start("token-u1003", "13800000003");
        // the QR colours go to the colour preferences the QR library draws with
        await(() -> "#000000".equals(main.getSharedPreferences("metro_color", 0).getString("qr_foreground_color", null)));
        // The new-city text shows after a delay, so 300 ms of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.VISIBLE, tab.tvNewCity.getVisibility());
        assertEquals("北京乘车码上线啦", tab.tvNewCity.getText().toString());

        rideMenu(R.id.v_on);
        // The ride menu's v_on item pins a shortcut, and the first pinned one must carry the
        // QR-code deep link.
        ShortcutInfo shortcut = main.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0);
        assertEquals("metro://qrcode", shortcut.getIntent().getDataString());
    }

    @Test
    public void dayTicketChannelPickShowsThatTicketsCodeAndTheWayBackWaitsForTheExit() throws Exception {
        start("token-u1003", "13800000003");
        // The pay-type row is tapped only after it has a click listener.
        await(() -> tab.layChangePayType.hasOnClickListeners());
        assertEquals("云闪付", tab.tvName.getText().toString());
        RecyclerView channels = payChannels();
        click(channels.getChildAt(1));
        // Picking the day ticket in use, child 1, shows that ticket's code and sets the index to
        // 98.
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("3C4D5E6F"));
        assertEquals(98, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
        // inside the stations the single ticket is refused, after the exit it asks first
        String entry = "40" + "0111" + "0005" + "00000000" + "00000000" + "00000000" + "0".repeat(46);
        // The card id passed to the library is the mobile with 98 appended.
        SHQRCode128.cloudBomRefresh(main, entry, 1, "13800000003" + 98, SHQRCode128.UNIO_METRO_PAY, "systemsubw");
        // payChannels opens the pick again, so a fresh dialog is read after each refresh.
        click(payChannels().getChildAt(0));
        assertEquals("您正使用日票乘车，请出站后再切换其他扣款方式。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        SHQRCode128.cloudBomRefresh(main, entry, 2, "13800000003" + 98, SHQRCode128.UNIO_METRO_PAY, "systemsubw");
        click(payChannels().getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel)); // "确认切换"
        // Confirming the switch back to the user's own channel resets the index to 0.
        assertEquals(0, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
    }

    /** The pay-type row's pick: the user's channel, then the day tickets in use. */
    private RecyclerView payChannels() throws InterruptedException {
        // Taps the pay-type row and waits for the latest dialog to hold exactly two rows.
        click(tab.layChangePayType);
        RecyclerView channels = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        await(() -> channels.getChildCount() == 2);
        return channels;
    }

    @Test
    public void expiredDayTicketInUseIsDroppedWithItsDialog() throws Exception {
        start("token-u1003", "13800000003");
        await(() -> tab.layChangePayType.hasOnClickListeners());
        click(payChannels().getChildAt(1));
        await(() -> SHQRCode128.getQrCodeStr() != null && SHQRCode128.getQrCodeStr().contains("3C4D5E6F"));
        // Every shown dialog is checked, because another dialog may have come up after the one
        // with the expired message.
        BooleanSupplier dropped = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.tv_msg) != null
                && "当前一日票已失效，已为您切换成单人票".contentEquals(((TextView) d.findViewById(R.id.tv_msg)).getText()));
        // not yet through a gate: the ticket (started long ago, as the server holds it) is not in use
        assertFalse(dropped.getAsBoolean());
        // an entry at station 0111, gate 0005, as the library records it
        String entry = "40" + "0111" + "0005" + "00000000" + "00000000" + "00000000" + "0".repeat(46);
        SHQRCode128.cloudBomRefresh(main, entry, 1, "13800000003" + 98, SHQRCode128.UNIO_METRO_PAY, "systemsubw");
        // Once an entry has been recorded, a refresh finds the ticket expired. The ticket is
        // dropped and the index goes back to 0.
        refreshFromMenu();
        await(dropped);
        assertEquals(0, AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
    }

    /** Receives the opening steps the agreement page posts. */
    public static class StepListener {
        final List<Integer> steps = new ArrayList<>();

        @Subscribe
        public void onStep(PayEvents.OpenStepEvent event) {
            steps.add(event.step);
        }
    }

    @Test
    public void thirdCityAgreementAcceptPostsItsStep() throws Exception {
        StepListener listener = new StepListener();
        EventBus.getDefault().register(listener);
        Context app = RuntimeEnvironment.getApplication();
        // The agreement screen receives the Beijing city code as a string under EXTRA_DATA.
        Intent agreement = new Intent(app, OpenThirdSureActivity.class).putExtra(Navigator.EXTRA_DATA, "" + CityCode.CityCodeBj.getCityCode());
        OpenThirdSureActivity screen = Robolectric.buildActivity(OpenThirdSureActivity.class, agreement).setup().get();
        click(screen.findViewById(R.id.tv_sure));
        // The listener is unregistered before the checks. Exactly one step, 4, must have been
        // posted, and the screen finishes.
        EventBus.getDefault().unregister(listener);
        assertEquals(List.of(4), listener.steps);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void familyPayNotOpenedChecksTheAccountFirst() throws Exception {
        start("token-u1004", "13800000004");
        // The wait for active family 0 comes before the family page is opened.
        await(() -> AppUserInfoUitl.getInstance().getActiveFamily() == 0);
        tab.viewPager.setCurrentItem(1);
        TextView open = tab.secondPageView.findViewById(R.id.loQrCodeNoActive);
        await(() -> "去开通".contentEquals(open.getText()));
        click(open);
        // Opening family pay for this user is refused with the balance toast.
        await(() -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceChecksShowTheirPrompts() throws Exception {
        start("token-u1003", "13800000003");
        // as the QR library reports them
        tab.OnCheckDevice(2);
        // A device check of 2 shows the no-Bluetooth prompt.
        assertEquals("设备不支持蓝牙乘车", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).getText().toString());
        tab.phoneTimeValidateError();
        Dialog timeError = ShadowDialog.getLatestDialog();
        assertEquals("手机时间有误，请校准时间", ((TextView) timeError.findViewById(R.id.tv_msg)).getText().toString());
        // Confirming the time-error dialog opens the system date settings.
        click(timeError.findViewById(R.id.tv_sure));
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void openingScreenShowsThePayTypesOrTheOpenedState() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        OpenRidingActivity screen = openingScreen("0");
        RecyclerView types = screen.findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 3);
        // a pay type's tap opens its agreement at its step (Alipay 1, WeChat 3, UnionPay 2)
        int[] steps = {1, 3, 2};
        for (int row = 0; row < 3; row++) {
            click(types.getChildAt(row));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertTrue(next.getAction().endsWith("OPEN_SURE"));
            // Each type's tap starts OPEN_SURE, with its step as the int EXTRA_DATA.
            assertEquals(steps[row], next.getIntExtra(Navigator.EXTRA_DATA, 0));
        }
        // credit riding goes on in the Alipay app with the server's sign parameters
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://")), new ResolveInfo());
        OpenRidingActivity payset = openingScreen("payset");
        RecyclerView travelTypes = payset.findViewById(R.id.recyclerView);
        await(() -> travelTypes.getChildCount() == 2);
        click(travelTypes.getChildAt(0));
        // The handed-over URI ends with the sign parameters that the server returned.
        assertTrue(shadowOf(payset).getNextStartedActivity().getDataString().endsWith("sign_params=credit-auth-metro"));

        AppUserInfoUitl.getInstance().loginOut();
        SignInService.signIn("token-u1001");
        // Rebuilding the first screen's intent while signed in as u1001, who has a channel opened,
        // shows the success layout instead of the types.
        OpenRidingActivity opened = Robolectric.buildActivity(OpenRidingActivity.class, screen.getIntent()).setup().get();
        await(() -> opened.findViewById(R.id.layout_success).getVisibility() == View.VISIBLE);
    }
}
