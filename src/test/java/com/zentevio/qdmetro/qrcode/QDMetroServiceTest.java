/*
 * Drives QDMetroService under Robolectric against a local StubServer. The tests cover the 3 s
 * poll, the switch from entry to exit code after the gate, the forced-refresh limit, server
 * errors, Bluetooth broadcasts, and a late reply after destory. setUp turns BLE on, loads the
 * merchant and key from the app's assets and inits the service. It also wires every listener into
 * lists that the tests assert on. Replies need real time on other threads and main-looper idling
 * before their callbacks run, so the tests mix Thread.sleep with idle() and await().
 */
package com.zentevio.qdmetro.qrcode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.zentevio.qdmetro.qrcode.listener.OnShowQrCodeListener;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import lorlelin.HexUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ServerSettings;
import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QDMetroServiceTest {

    @Rule
    public ServerRule server = new ServerRule();

    private final Application context = RuntimeEnvironment.getApplication();
    /**
     * codes and states are filled by the same success callback, so index i of both belongs to the
     * same shown code.
     */
    private final List<String> codes = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> errors = new ArrayList<>();
    private final List<Integer> checks = new ArrayList<>();
    private final Properties settings = new Properties();
    private QDMetroService service;

    @Before
    public void setUp() throws Exception {
        // Device checks pass by default because the BLE feature is present and the adapter is on;
        // the Bluetooth test switches the adapter off itself.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        try (InputStream in = context.getAssets().open("qdmetro.properties")) {
            settings.load(in);
        }
        service = new QDMetroService(context);
        service.init(ServerSettings.baseUrl(context), settings.getProperty("merchant"), settings.getProperty("public_key"));
        service.setUserInfo("rider-1");
        service.setOnCheckDeviceListener(checks::add);
        service.setOnShowQrCodeListener(new OnShowQrCodeListener() {
            @Override
            public void onShowQrCodeSuccess(String qrCode, int status) {
                codes.add(qrCode);
                states.add(status);
            }

            @Override
            public void onShowQrCodeError(int errCode, String errMsg) {
                errors.add(errCode);
            }
        });
    }

    @Test
    public void codePollsEveryThreeSecondsAndTurnsToExitCodeAfterTheGate() throws Exception {
        service.setPayChannel("02");
        service.start();
        // checks must not be empty here, or get(-1) throws; its latest entry must be
        // DEVICE_CHECK_SUCCESS.
        await(() -> codes.size() == 1);
        assertEquals(QDMetroService.DEVICE_CHECK_SUCCESS, (int) checks.get(checks.size() - 1));
        assertEquals(QDMetroService.METRO_CODE_STATUS_IN, (int) states.get(0));
        // The listener gets the code as Base64 of the raw bytes, while getQrCodeText gives the
        // same bytes as hex; the hex is kept to post to the gate.
        String hex = QDMetroService.getQrCodeText(service);
        assertEquals(Base64.encodeToString(HexUtils.hexToBytes(hex), Base64.NO_WRAP), codes.get(0));

        // the poll: the server keeps the code it issued
        idle(2900);
        // 2900 ms of looper time falls short of the 3000 ms poll period, so there is still one
        // code; the next 100 ms reaches the period.
        assertEquals(1, codes.size());
        idle(100);
        await(() -> codes.size() == 2);
        assertEquals(codes.get(0), codes.get(1));

        // the gate takes the entry code: the next poll shows an exit code
        gate(hex);
        // gate() is a blocking HTTP call, so the server has the entry before the looper advances a
        // full period; states index 2 is that next poll's status.
        idle(3000);
        await(() -> codes.size() == 3);
        assertEquals(QDMetroService.METRO_CODE_STATUS_OUT, (int) states.get(2));
        assertNotEquals(codes.get(1), codes.get(2));

        // a forced refresh gets a new code; a second one within 6 s is refused
        service.forceUpdateQrcode();
        await(() -> codes.size() == 4);
        assertNotEquals(codes.get(2), codes.get(3));
        service.forceUpdateQrcode();
        // There is no await, so the refusal is expected on the calling thread at once, as the
        // first error recorded.
        assertEquals(QDMetroService.METRO_CODE_FORCE_UPDATE_NOT_IN_TIME, (int) errors.get(0));

        service.stop();
        // After stop, 9000 ms covers three poll periods. The real sleep lets any request already
        // sent finish, and idle(0) delivers its callback, so a count still at 4 shows that no poll
        // ran.
        idle(9000);
        Thread.sleep(300);
        idle(0);
        assertEquals(4, codes.size());
        service.destory();
    }

    @Test
    public void serverErrorsReachTheListenerAndStopPolling() throws Exception {
        service.setPayChannel("09");
        service.start();
        // Pay channel 09 is expected to come back as NO_DEFAULT_PAYMENT, both through the listener
        // and from getCurQrCodeStatus.
        await(() -> errors.size() == 1);
        assertEquals(QDMetroService.METRO_CODE_NO_DEFAULT_PAYMENT, (int) errors.get(0));
        assertEquals(QDMetroService.METRO_CODE_NO_DEFAULT_PAYMENT, service.getCurQrCodeStatus());
        // Two poll periods without a second error show that polling stopped after the error.
        idle(6000);
        Thread.sleep(300);
        idle(0);
        assertEquals(1, errors.size());

        service.setPayChannel("01");
        service.setUserInfo("");
        service.start();
        await(() -> errors.size() == 2);
        assertEquals(QDMetroService.METRO_CODE_USER_INFO_ERROR, (int) errors.get(1));

        // init may be called again on the same service; merchant OTHER is expected to end as
        // NET_ERROR, and none of the three starts showed a code.
        service.init(ServerSettings.baseUrl(context), "OTHER", settings.getProperty("public_key"));
        service.setUserInfo("rider-1");
        service.start();
        await(() -> errors.size() == 3);
        assertEquals(QDMetroService.METRO_CODE_NET_ERROR, (int) errors.get(2));
        assertTrue(codes.isEmpty());
    }

    @Test
    public void bluetoothTurnedOnStartsTheCodeAndTurnedOffStopsIt() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        service.start();
        idle(0);
        assertEquals(QDMetroService.DEVICE_CHECK_BLE_NOT_OPEN, (int) checks.get(checks.size() - 1));
        assertTrue(codes.isEmpty());

        // start is not called again, so the STATE_ON broadcast alone must bring the code up; the
        // adapter is switched on first so that it agrees with the broadcast.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        bluetoothState(BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_TURNING_ON);
        await(() -> codes.size() == 1);

        // The adapter still reports enabled, so BLE_NOT_OPEN is expected to come from the
        // broadcast's EXTRA_STATE; after that, two periods pass with no new code.
        bluetoothState(BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_ON);
        assertEquals(QDMetroService.DEVICE_CHECK_BLE_NOT_OPEN, (int) checks.get(checks.size() - 1));
        idle(6000);
        Thread.sleep(300);
        idle(0);
        assertEquals(1, codes.size());
    }

    private void bluetoothState(int state, int previous) {
        // Robolectric queues broadcast delivery on the main looper, so idle(0) runs the receiver
        // before this returns.
        context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, state)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, previous));
        idle(0);
    }

    /** The gate's side: it reports the code it read. */
    private void gate(String hex) throws Exception {
        // A blocking call whose response is closed at once to free the connection.
        new OkHttpClient().newCall(new Request.Builder().url(server.server.url() + "/qdmetro/gate")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"qrCode\":\"" + hex + "\"}"))
                .build()).execute().close();
    }

    @Test
    public void aReplyThatArrivesAfterDestroyIsDropped() throws Exception {
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // Holds the request open. asked tells the test that the request reached the server, and
        // the reply waits on answer (at most 5 s) so that it can be released after destory.
        server.server.register("/qdmetro/qrcode", r -> {
            asked.countDown();
            answer.await(5, TimeUnit.SECONDS);
            return Map.of("code", "9999", "message", "late");
        });
        List<Throwable> crashes = new ArrayList<>();
        // Rx hands errors it cannot deliver, such as one arriving after disposal, to this handler
        // instead of throwing them; the reset in finally keeps the handler away from other tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            service.setPayChannel("02");
            service.start();
            await(() -> asked.getCount() == 0);
            service.destory();
            answer.countDown();
            Thread.sleep(500);
            idle(0);
            assertTrue(crashes.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private static void idle(long millis) {
        // idleFor advances the paused main looper's clock and runs the tasks due by then, which is
        // how poll timers fire without waiting in real time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // This runs at most 500 rounds of a 10 ms sleep plus idling, about 5 s; the final assert
        // turns a timeout into a test failure instead of a hang.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }
}
