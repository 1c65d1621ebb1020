/*
 * Exercises the interconnection QRCode against the local server with one listener that records
 * error codes, bitmaps and card configs in lists. Each test initialises the SDK for a user and
 * runs the blocking SDK calls on a worker thread, waiting for each to finish, so the lists can be
 * checked right after. The tests cover an Alipay-platform code that stops at the payment app, and
 * a Qingdao-platform code rendered after start. They also cover the Ali inside code, which one
 * user gets and another does not, and the error codes for missing channels, a logged-out user and
 * an unreachable server.
 */
package com.obneto.iafc.intercon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.alipay.android.phone.inside.api.result.CommonCode;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.obneto.iafc.intercon.Model.RequestResultModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * JUnit creates a new instance for each test, so these lists start empty every time.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<String> errors = new ArrayList<>();
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private final List<String> configs = new ArrayList<>();
    private final QRCode qrCode = new QRCode();

    {
        qrCode.setListener(new QRCode.GetQrCodeListener() {
            @Override
            public void onError(String errorCode, String desc) {
                errors.add(errorCode);
            }

            @Override
            public void onStateChange(int state) {
            }

            @Override
            public void onBimap(Bitmap qrBitmap, String cardConfig) {
                bitmaps.add(qrBitmap);
                configs.add(cardConfig);
            }

            @Override
            public void OpenDoorSuccess(String stationNo, String lineNo, int doorType, String deviceId, String deviceName, int errCode, boolean isOpen, Date time) {
            }
        });
    }

    @Test
    public void alipayPlatformSignsTheAuthorisationThenThePaymentAppIsNotSignedIn() throws Exception {
        Comm.initSDK(context, "u1001");
        // getQRCode reports through the listener; the worker returns null only to satisfy
        // Callable.
        worker(() -> {
            qrCode.getQRCode(context, "ningbo_metro", "", "");
            return null;
        });
        // 1131 -> signed on the server -> asked again -> the payment app (no account) fails the code
        assertEquals(List.of("8000"), errors);
        // No bitmap is produced when the code fails.
        assertTrue(bitmaps.isEmpty());
        // The authorisation data is a JSON string whose platformBizContent is itself a JSON
        // string, hence the two parses.
        RequestResultModel auth = worker(() -> QRCode.qrCodeAuthData(context, "NB30001", "ningbo_metro"));
        assertEquals(1000, auth.getCode());
        JSONObject biz = new JSONObject(new JSONObject(auth.getData()).getString("platformBizContent"));
        assertEquals("NBP1", biz.getString("payInfoID"));
        assertEquals("S0330200", biz.getString("cardType"));
    }

    @Test
    public void qingdaoPlatformShowsTheQingdaoCode() throws Exception {
        // The Qingdao path runs with BLE reported as supported and the default adapter switched
        // on.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Comm.initSDK(context, "u1001");
        worker(() -> {
            qrCode.getQRCode(context, "qingdao_metro", "", "");
            return null;
        });
        // start() follows getQRCode. The loop polls up to 500 times at 10 ms each, idling the main
        // looper so that posted listener calls run, until a bitmap or an error arrives.
        qrCode.start();
        for (int i = 0; i < 500 && bitmaps.isEmpty() && errors.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        // Stopped as soon as the loop ends, whichever way it ended.
        qrCode.destory();
        assertEquals(List.of(), errors);
        // The first bitmap is 1000 pixels wide.
        assertEquals(1000, bitmaps.get(0).getWidth());
        assertEquals("1", configs.get(0)); // QDMetroService.METRO_CODE_STATUS_IN
    }

    @Test
    public void aliInsideCodeOnlyForABoundCardDeductUser() throws Exception {
        Comm.initSDK(context, "u1001");
        // User u1001 may generate a code, yet getAliInsideQRCode returns a FAILED result. User
        // u1002 may not, and gets null instead of a result.
        assertTrue(worker(() -> QRCode.canGenerateQRCode(context, "ningbo_metro")));
        OperationResult result = worker(() -> QRCode.getAliInsideQRCode(context, "ningbo_metro", "", "app", "ride"));
        assertEquals(CommonCode.FAILED, result.getCode());

        // Initialising again with another user makes u1002 the user for the following calls.
        Comm.initSDK(context, "u1002");
        assertFalse(worker(() -> QRCode.canGenerateQRCode(context, "ningbo_metro")));
        assertNull(worker(() -> QRCode.getAliInsideQRCode(context, "ningbo_metro", "", "app", "ride")));
    }

    @Test
    public void errorsReachTheListener() throws Exception {
        Comm.initSDK(context, "u1002");
        worker(() -> {
            qrCode.getQRCode(context, "ningbo_metro", "", ""); // pay channel not bound
            qrCode.getQRCode(context, "", "", "");
            return null;
        });
        // Re-registers the queryPayList handler so that it returns success with an empty payList
        // for the next call.
        server.server.register("/intercon/queryPayList", r -> Map.of("code", 1000, "message", "请求成功",
                "data", Map.of("targetOrgID", "ningbo_metro", "targetUserID", "NB30002", "payList", List.of())));
        worker(() -> {
            qrCode.getQRCode(context, "ningbo_metro", "", ""); // no pay channel at all
            return null;
        });
        // After logging out, the next getQRCode has no user.
        Comm.unInitSDK(context);
        worker(() -> {
            qrCode.getQRCode(context, "ningbo_metro", "", ""); // no user after log-out
            return null;
        });
        // With the server stopped, the last call fails with "-1".
        server.server.stop();
        worker(() -> {
            qrCode.getQRCode(context, "ningbo_metro", "", "");
            return null;
        });
        // The codes arrive in call order, one for each of the five getQRCode calls above.
        assertEquals(List.of("20004", "10020", "20004", "20003", "-1"), errors);
        // After logging out, canGenerateQRCode is false.
        assertFalse(worker(() -> QRCode.canGenerateQRCode(context, "ningbo_metro")));
    }

    /** The SDK's calls block and the payment app refuses the main thread: run them on a worker. */
    private static <T> T worker(Callable<T> call) throws Exception {
        // FutureTask.get blocks until the thread finishes and rethrows the call's exception
        // wrapped in ExecutionException, so a failure inside the worker fails the test.
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        return task.get();
    }
}
