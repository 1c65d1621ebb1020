package com.neusoft.wzqr.wzqrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;
import com.neusoft.wzqr.wzqrsdk.data.UserInfo;
import com.neusoft.wzqr.wzqrsdk.util.Algorithm;
import com.neusoft.wzqr.wzqrsdk.util.DateUtil;
import com.neusoft.wzqr.wzqrsdk.util.file.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.ServerSettings;

/** The SDK's cache (login token, code list, server time difference), with no server at hand. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeCacheTest {

    @After
    public void tearDown() {
        System.clearProperty(ServerSettings.PROPERTY);
    }

    @Test
    public void cachedLoginAndCodesAreReadBack() throws Exception {
        System.setProperty(ServerSettings.PROPERTY, "http://127.0.0.1:1"); // nothing listens there
        Context context = SdkTests.signedApp();
        UserInfo user = new UserInfo("cache-user", "wzapp");
        long now = DateUtil.getCurrentTimestamp();
        JSONArray codes = new JSONArray();
        for (String[] code : new String[][]{{"A", "60"}, {"B", "600"}, {"C", "900"}}) {
            String invalid = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new Date((now + Long.parseLong(code[1])) * 1000));
            codes.put(new JSONObject().put("Content", code[0]).put("TimeInvalid", invalid));
        }
        // stored as the SDK stores them; the server's clock is 5 minutes ahead, so A has expired by it
        FileUtil cache = FileUtil.builder(context);
        cache.write("wzitpstoken" + user.getGuidUser(), "token-1", 7 * 24 * 60 * 60);
        cache.write("ucity-qr-time-difference", Algorithm.xor("300".getBytes()));
        cache.write("ucity-qr-json" + user.getGuidUser(), Algorithm.xor(codes.toString().getBytes()));

        SdkTests.Recorder listener = new SdkTests.Recorder();
        QRCode qrCode = SdkTests.qrCode(user, context, listener);
        qrCode.setOnQRCodeListener(listener);
        assertEquals("init", listener.events.poll()); // at once, from the cached token
        shadowOf(Looper.getMainLooper()).idle();      // the first refresh
        assertEquals("B", ((QRCodeContent) listener.events.poll()).getContent());
        qrCode.clearQRCodeCache();
        assertNull(cache.readBytes("ucity-qr-json" + user.getGuidUser()));

        // without the cached token the SDK logs in again, which fails with no server
        qrCode.clearAuthInfo();
        qrCode.cancel();
        SdkTests.qrCode(user, context, listener).setOnQRCodeListener(listener);
        assertEquals(8400, listener.next(QRCodeError.class).getCode());
    }
}
