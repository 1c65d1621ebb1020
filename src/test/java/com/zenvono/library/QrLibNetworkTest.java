/*
 * Runs SHQRCode128 against the local server. An online start must show and save a code and receive
 * the station list. A second instance with no active network must then show that saved code. A
 * null uid must bring server error 2001 to the inside listener. Codes and status are read through
 * static members, so they outlive the instance that made them.
 */
package com.zenvono.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zenvono.library.util.StationUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QrLibNetworkTest {

    private static final String MOBILE = "13900002222";

    @Rule
    public ServerRule server = new ServerRule();

    private Activity activity;

    @Before
    public void setUp() {
        // The library gets a real activity; the adapter is forced on and the BLE feature declared,
        // so the device check passes.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = ((BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
    }

    /**
     * One RecordingListener takes all four listener roles, so every callback lands in one record.
     */
    private SHQRCode128 build(RecordingListener listener) {
        return SHQRCode128.with().setOnBlueToothListener(listener).setOnCheckDeviceListener(listener)
                .setOnInSideGetQrCodeListener(listener).setOnQrCodeListener(listener).build();
    }

    /** Runs the main looper until the condition holds (the requests run on AsyncTask threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void issuesShowsAndSavesCodeThenShowsSavedCodeOffline() throws Exception {
        SHQRLib.init(activity, "shanghai", MOBILE, "uid-7", "31011", SHQRLib.PRODUCE);
        RecordingListener online = new RecordingListener();
        SHQRCode128 first = build(online);

        first.startQRCode();
        await(() -> !online.shown.isEmpty());
        first.stopQRCode();

        assertEquals(0, (int) online.deviceChecks.get(0));
        // the GATT UUIDs are hidden: advertising reports its own error state
        assertTrue(online.advertiseStates.contains(SHQRCode128.ADVERTISE_FAILED_FEATURE_OTHER));
        // getQrCodeStr is static and still gives the first instance's code, which is kept to
        // compare with the offline one.
        String issued = SHQRCode128.getQrCodeStr();
        assertEquals(SHQRCode128.DEFAULT_STATUS_STATION, SHQRCode128.getCardStatus("shanghai", SHQRCode128.ALI_METRO_PAY, MOBILE));
        // the hourly station update has stored the server's list
        await(() -> StationUtil.getStationList(activity) != null);

        // With no active network, the second instance must fall back to the saved code.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecordingListener offline = new RecordingListener();
        SHQRCode128 second = build(offline);
        // It is stopped straight after start without waiting, so the saved code is expected to be
        // shown within startQRCode itself.
        second.startQRCode();
        second.stopQRCode();

        assertEquals(1, offline.shown.size());
        assertEquals(issued, SHQRCode128.getQrCodeStr());

        // a service-centre entry at station 0111 is named from that list
        String appArea = "40" + "0111" + "0005" + new String(new char[70]).replace('\0', '0');
        HashMap map = SHQRCode128.cloudBomRefresh(activity, appArea, 1, MOBILE, SHQRCode128.ALI_METRO_PAY, "shanghai");
        // The name comes from the station list stored earlier, which is why the test awaited it.
        assertTrue(((String) map.get("inStationName")).startsWith("人民广场"));
    }

    @Test
    public void serverErrorReachesInsideListener() throws Exception {
        // With uid null, the server is expected to answer 2001, passed to
        // OnBlueToothQrGetCodeError, and no code is shown.
        SHQRLib.init(activity, "shanghai", MOBILE, null, "31011", SHQRLib.PRODUCE);
        RecordingListener listener = new RecordingListener();
        SHQRCode128 qrCode = build(listener);

        qrCode.startQRCode();
        await(() -> listener.errCode != null);
        qrCode.stopQRCode();

        assertEquals("2001", listener.errCode);
        assertTrue(listener.shown.isEmpty());
    }
}
