/*
 * Tests the Beijing pay-channel settings: CityTabs starts MainActivity with Beijing as the current
 * city, Navigator.openPayChannel hands over to a FragmentHostActivity, and the test takes that
 * host's first fragment as the Beijing channel list. Rows are found by matching the channel name
 * in the adapter's data and then reading the list child at the same index. Because server answers
 * arrive asynchronously, every check goes through CityTabs.await, and CityTabs.close shuts the app
 * after each test.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import static com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.host.FragmentHostActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenThirdSureActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTabs;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.MessageDialog;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testsupport.ServerRule;

/** Beijing pay settings, opened where Navigator.openPayChannel opens them from the Beijing tab. */
@RunWith(RobolectricTestRunner.class)
public class BeiJingPaySetTest {

    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void closeApp() throws Exception {
        CityTabs.close();
    }

    private MainActivity main;
    private BeiJingPayListOpenListFragment page;

    private void open(String token, String mobile) throws Exception {
        // Signs in the given user and starts MainActivity on a city entry built from the Beijing
        // city code, its name and "010".
        main = CityTabs.start(token, mobile, CityTabs.city(CityCode.CityCodeBj.getCityCode(), "北京地铁", "010"));
        Navigator.openPayChannel(main, AppUserInfoUitl.getInstance().getCurrentCity());
        // The settings screen is only requested by intent, so the host is built from the intent
        // MainActivity queued and is taken through setup.
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        page = (BeiJingPayListOpenListFragment) host.getSupportFragmentManager().getFragments().get(0);
        // Waits until all three channel rows are laid out, because rowOf maps a data index
        // straight to a child index.
        await(() -> page.recyPaySet.getChildCount() == 3);
    }

    /** The state each channel's row shows, by channel name. */
    private String row(String name) {
        return ((TextView) rowOf(name).findViewById(R.id.tv_pay_status)).getText().toString();
    }

    private View rowOf(String name) {
        // A child index matches the data index only while every row is on screen, which the wait
        // for three children in open ensures.
        List<?> channels = ((BaseQuickAdapter<?, ?>) page.recyPaySet.getAdapter()).getData();
        for (int i = 0; i < channels.size(); i++) {
            if (name.equals(((RPPayChannelBean) channels.get(i)).getPayChannelNameZH())) {
                return page.recyPaySet.getChildAt(i);
            }
        }
        // An unknown channel name fails with the name itself as the message.
        throw new AssertionError(name);
    }

    /** Taps the dialog's confirm button (after the last tap's debounce has passed). */
    private static void sure(Class<? extends Dialog> type) throws InterruptedException {
        // Idling the main looper first runs any posts that are still pending, so the confirm tap
        // is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        CityTabs.dialog(type).findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void defaultChannelChangedThroughTheWheel() throws Exception {
        open("token-u1001", "13800000001");
        // The default channel label starts as the UnionPay one, with Alipay shown as signed and
        // WeChat as not yet served.
        await(() -> "云闪付".contentEquals(page.tvPayStatus.getText()));
        assertEquals(page.getString(R.string.open_list_2authed), row("支付宝"));
        assertEquals(page.getString(R.string.open_list_2goto_serve), row("微信支付"));

        // the wheel of the signed channels: Alipay becomes the default
        page.getView().findViewById(R.id.click).performClick();
        PaySetBeiJingDiaolog picker = CityTabs.dialog(PaySetBeiJingDiaolog.class);
        // The wheel is moved to the position of the channel's name in the picker's item list.
        picker.weelPaySet.setSelectedItemPosition(picker.itemNames.indexOf("支付宝"));
        // Both confirms are needed: the picker's own, and then the MessageDialog that asks again,
        // before the default changes.
        sure(PaySetBeiJingDiaolog.class);
        sure(MessageDialog.class);
        await(() -> "支付宝".contentEquals(page.tvPayStatus.getText()));
    }

    @Test
    public void agreementCancelledThenTheChannelSignedAgain() throws Exception {
        // This user starts with the UnionPay channel signed, so tapping its row offers to cancel
        // it.
        open("token-u1002", "13800000002");
        // cancelling after the 7-day notice
        rowOf("云闪付").performClick();
        sure(MessageDialog.class);
        await(() -> page.getString(R.string.open_list_2goto_serve).equals(row("云闪付")));
        assertEquals("解约成功", ShadowToast.getTextOfLatestToast());

        // signing it again: the agreement page, then sign, business status, change channel
        rowOf("云闪付").performClick();
        // A channel that is not signed opens the agreement page instead, and that page is built
        // from the queued intent.
        Intent agreement = shadowOf(page.getActivity()).getNextStartedActivity();
        // Confirming the agreement signs the channel again, and it also becomes the default label.
        Robolectric.buildActivity(OpenThirdSureActivity.class, agreement).setup().get().findViewById(R.id.tv_sure).performClick();
        await(() -> page.getString(R.string.open_list_2authed).equals(row("云闪付")));
        assertEquals("云闪付", page.tvPayStatus.getText().toString());
    }
}
