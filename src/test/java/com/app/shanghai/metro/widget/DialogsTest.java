/*
 * Exercises the app's reusable dialogs and the bottom navigation in a bare Activity under
 * Robolectric, each one driven through its buttons. Every callback appends to the shared results
 * list, so a test checks a single list holding what the dialogs reported, in order. show and tap
 * both idle the main looper after acting, so posted work such as dismissals and the buttons'
 * debounce runs before the next step. tearDown resets RxJavaPlugins because the countdown test
 * swaps in a TestScheduler.
 */
package com.app.shanghai.metro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.widget.update.UpdateDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The reusable dialogs in a plain activity, used through their buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    /**
     * JUnit makes a new instance for each test, so results starts empty every time.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() {
        // setup takes the activity through create, start and resume, so dialogs can attach to its
        // window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    private static void show(Dialog dialog) {
        dialog.show();
        // Idling lets the dialog finish its posted work before the test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps and lets the debounced buttons take the next tap. */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchCityDialogNamesTheCityAndReturnsItOnConfirm() {
        QrMarchant city = new QrMarchant();
        city.cityName = "Hangzhou";
        city.state = true;
        SwitchCityDialog dialog = new SwitchCityDialog(activity, city, results::add);
        show(dialog);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_tips1)).getText().toString().contains("Hangzhou"));
        // Tapping the whole layout confirms: the city goes to the callback and the dialog closes.
        tap(dialog, R.id.dialog_lay);
        assertFalse(dialog.isShowing());
        // A later suggestion reuses the dialog; confirming returns the new city.
        QrMarchant other = new QrMarchant();
        other.cityName = "Suzhou";
        show(dialog);
        // update runs after show and swaps the city in views that already exist, so the tip text
        // is checked again.
        dialog.update(other);
        assertTrue(((TextView) dialog.findViewById(R.id.tv_tips1)).getText().toString().contains("Suzhou"));
        tap(dialog, R.id.dialog_lay);
        // other is returned even though its state was never set.
        assertEquals(Arrays.asList(city, other), results);
    }

    @Test
    public void editTextDialogsReturnTheTrimmedTextAndRefuseAnEmptyOne() {
        EditTextDialog edit = new EditTextDialog(activity, "Name", "", true, results::add);
        show(edit);
        EditText field = edit.findViewById(R.id.et_nick_name);
        // Whitespace alone counts as empty: the dialog shows a toast, stays open and reports
        // nothing.
        field.setText("   ");
        tap(edit, R.id.tv_sure);
        // The toast is compared with a string resource by its numeric id, so the test only checks
        // that the same resource is shown.
        assertEquals(activity.getString(604570086), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isShowing());
        field.setText(" Home card ");
        // The callback gets the trimmed text, as the final list shows for both dialogs.
        tap(edit, R.id.tv_sure);
        assertFalse(edit.isShowing());

        EditTextHomeTickDialog home = new EditTextHomeTickDialog(activity, "Name", "", true, results::add);
        show(home);
        field = home.findViewById(R.id.et_nick_name);
        field.setText("Mum");
        // rb_clear empties the field without reporting anything.
        tap(home, R.id.rb_clear);
        assertEquals("", field.getText().toString());
        // Without this reset the assertion could see the toast from the first dialog instead of
        // one raised by this tap.
        ShadowToast.reset();
        tap(home, R.id.tv_sure);
        assertEquals(activity.getString(604570086), ShadowToast.getTextOfLatestToast());
        field.setText(" Dad ");
        tap(home, R.id.tv_sure);
        assertEquals(Arrays.asList("Home card", "Dad"), results);
    }

    @Test
    public void messagePermissionDialogReportsSureAndCancelAndCountsDown() {
        MessagePermissionDialog dialog = new MessagePermissionDialog(activity, "Permissions", "<b>Storage</b>", true, () -> results.add("sure"));
        show(dialog);
        dialog.setOnCancelListener(() -> results.add("cancel"));
        tap(dialog, R.id.tv_cancel);
        assertFalse(dialog.isShowing());
        show(dialog);
        tap(dialog, R.id.tv_sure);
        assertEquals(Arrays.asList("cancel", "sure"), results);

        TestScheduler clock = new TestScheduler();
        // With the computation scheduler replaced, the countdown moves only when the test advances
        // the clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        MessagePermissionDialog splash = new MessagePermissionDialog(activity, "Permissions", "Storage", false, true, null);
        show(splash);
        TextView seconds = splash.findViewById(R.id.tv_second);
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // After 3 seconds the label shows 7 left, formatted from a long; 7 more seconds reach zero
        // and the dialog closes itself.
        assertEquals(activity.getString(604569890, 7L), seconds.getText().toString());
        clock.advanceTimeBy(7, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void singlePickerReturnsThePickedItemAndNullForTheBlankRow() {
        SinglePickerDialog<String> dialog = new SinglePickerDialog<>(activity, new ArrayList<>(Arrays.asList("A", "B")), results::add);
        // The wheel puts a blank row before the list: index 2 gives B and index 0 gives null.
        show(dialog);
        ((MyWheelView) dialog.findViewById(R.id.wheel_pick)).setCurrentItem(2);
        tap(dialog, R.id.btn_sure);
        show(dialog);
        ((MyWheelView) dialog.findViewById(R.id.wheel_pick)).setCurrentItem(0);
        tap(dialog, R.id.btn_sure);
        assertEquals(Arrays.asList("B", null), results);
    }

    @Test
    public void messageDialogReportsSureAndTheRelabelledCancel() {
        MessageDialog dialog = new MessageDialog(activity, "Notice", "Switch?", false, () -> results.add("sure"))
                .setOnCancelListener(() -> results.add("cancel"));
        show(dialog);
        // The cancel button is hidden when the flag is false, but performClick still fires it,
        // which the tap below relies on.
        assertFalse(dialog.findViewById(R.id.tv_cancel).isShown());
        // Relabelling changes only the text: tv_cancel still reports cancel and tv_sure still
        // reports sure.
        dialog.setCancelValue("Switch").setSureValue("Keep");
        tap(dialog, R.id.tv_cancel);
        show(dialog);
        tap(dialog, R.id.tv_sure);
        assertEquals(Arrays.asList("cancel", "sure"), results);
    }

    @Test
    public void updateDialogHandsTheDownloadToTheUpgradeService() {
        ClientUpgradeRes upgrade = new ClientUpgradeRes();
        upgrade.upgradeVersion = "9.9.9";
        upgrade.downloadURL = "https://example.org/metro.apk";
        // The memo holds a literal backslash and n, which the dialog turns into a real line break.
        upgrade.guideMemo = "Faster\\nFixes";
        UpdateDialog dialog = new UpdateDialog(activity, upgrade);
        show(dialog);
        assertEquals("Faster\nFixes", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        tap(dialog, R.id.tv_sure);
        // The intent is recorded on the application's shadow, not the activity's, with the
        // download URL as its data.
        Intent download = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(upgrade.downloadURL, download.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomNavigationSelectsTheTappedTab() {
        MainBottomNavigationView navigation = new MainBottomNavigationView(activity);
        navigation.setOnTabSelectListener(results::add);
        navigation.getChildAt(2).performClick();
        navigation.setSelectTab(4);
        // Index 7 reports nothing, so only the tapped child 2 and the selected tab 4 are recorded.
        navigation.setSelectTab(7);
        assertEquals(Arrays.asList(2, 4), results);
    }
}
