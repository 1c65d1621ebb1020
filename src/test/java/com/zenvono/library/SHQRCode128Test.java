/*
 * Checks SHQRCode128 building a 128-byte code from a MetroQrCodeInfo, without a server. The tests
 * cover the saved code and its status, the expiry, day-ticket validity, a service-centre update,
 * an update of card fields, and rejection of a factor ahead of the phone clock. Times are seconds
 * shifted by +8 h, written as 8 hex digits. setUp inits SHQRLib and clears
 * MetroQrCodeOperator.state, and tearDown stops the code.
 */
package com.zenvono.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.bluetooth.MetroQrCodeOperator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class SHQRCode128Test {

    private static final String MOBILE = "13800001111";
    private static final String TOKEN = "0102030405060708090A";

    private final RecordingListener listener = new RecordingListener();
    private SHQRCode128 qrCode;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SHQRLib.init(activity, true, "shanghai", MOBILE, SHQRLib.ALI_METRO_PAY, "u1", "31011", false, SHQRLib.PRODUCE);
        // The field is static, so it is set to null to keep a value left by an earlier test from
        // carrying over.
        MetroQrCodeOperator.state = null;
        qrCode = SHQRCode128.with().setOnBlueToothListener(listener).setOnCheckDeviceListener(listener)
                .setOnInSideGetQrCodeListener(listener).setOnQrCodeListener(listener).build();
    }

    @After
    public void tearDown() {
        qrCode.stopQRCode();
    }

    /** Seconds in Beijing time, as the code counts them. */
    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000 + 8 * 3600;
    }

    private static MetroQrCodeInfo info(long factorSeconds, long activeSeconds) {
        MetroQrCodeInfo info = new MetroQrCodeInfo();
        info.setQrInterval(30);
        info.setProcessKey("00112233445566778899aabbccddeeff");
        info.setBluetoothAddress("138000011110");
        info.setUserToken(TOKEN);
        info.setCertCode("31011000");
        info.setCardMac("A1B2C3D4");
        info.setLocation("ffff");
        info.setCardType("01");
        info.setProcessDataMac("0badf00d");
        // The factor is 8 hex digits of seconds followed by a fixed tail; tests read all 16 digits
        // back from the code.
        info.setFactor(String.format("%08X00010078", factorSeconds));
        info.setCardChildType("02");
        info.setActiveTime(String.format("%08X", activeSeconds));
        info.setStationCode1("00000000");
        info.setStationCode2("00000000");
        info.setRangeMark("01");
        info.setVaildHours("0018");
        info.setExtendMac("00000000");
        return info;
    }

    @Test
    public void buildsShowsSavesAndReadsBackCode() {
        long now = nowSeconds();
        long active = now - 20 * 3600;
        // The status is -1 while no code is saved for this city, channel and mobile.
        assertEquals(-1, SHQRCode128.getCardStatus("shanghai", SHQRCode128.ALI_METRO_PAY, MOBILE));

        qrCode.setMetroQrCodeInfo(info(now, active));

        assertEquals(1, listener.shown.size());
        assertTrue(listener.shown.get(0).length > 0);
        String hex = SHQRCode128.getQrCodeStr();
        // 256 hex digits are 128 bytes: the token fills bytes 7 to 16, and the factor fills bytes
        // 116 to 123.
        assertEquals(256, hex.length());
        assertEquals(TOKEN, hex.substring(14, 34));
        assertEquals(String.format("%08X00010078", now), hex.substring(232, 248));
        // activeTime is in +8 h seconds, so ×1000 minus 8 h gives UTC ms, and vaildHours 0x0018
        // adds 24 h. With activation 20 h ago, expiry is 4 h from now, so the day ticket is still
        // valid.
        assertEquals(active * 1000 - 8 * 3600_000L + 24 * 3600_000L, SHQRCode128.getQrCodeExpireTime());
        // saved, not yet through a gate
        assertEquals(SHQRCode128.DEFAULT_STATUS_STATION, SHQRCode128.getCardStatus("shanghai", SHQRCode128.ALI_METRO_PAY, MOBILE));
        // a 24-hour ticket started 20 hours ago is still valid
        assertEquals(1, qrCode.vaildTimeOnlyDayTicket("shanghai", SHQRCode128.ALI_METRO_PAY, MOBILE));

        // fare adjustment at the service centre: the 40-byte application area with entry at
        // station 0111, gate 0005
        String appArea = "40" + "0111" + "0005" + String.format("%08X", now - 600) + "00000000" + "00000000"
                + new String(new char[46]).replace('\0', '0');
        HashMap map = SHQRCode128.cloudBomRefresh(SHQRLib.getActivity(), appArea, 1, MOBILE, SHQRCode128.ALI_METRO_PAY, "shanghai");

        assertEquals("0111", map.get("inStationNo"));
        assertEquals("0005", map.get("inGateNo"));
        assertEquals("01", map.get("cardType"));
        // The area's first 34 hex digits (17 bytes) are expected at bytes 28 to 44 of the saved
        // code, and the status turns to IN_STATION.
        assertEquals(appArea.substring(0, 34), SHQRCode128.getQrCodeStr().substring(56, 90));
        assertEquals(SHQRCode128.IN_STATION, SHQRCode128.getCardStatus("shanghai", SHQRCode128.ALI_METRO_PAY, MOBILE));
    }

    @Test
    public void updatedCardFieldsLandInTheExtensionArea() {
        long now = nowSeconds();
        // The factor is a minute old and activation an hour ago, so this code is accepted before
        // the update brings in a newer factor.
        qrCode.setMetroQrCodeInfo(info(now - 60, now - 3600));
        String factor = String.format("%08X00010078", now);

        qrCode.updateMultipleCard("02", String.format("%08X", now - 3600), "00000000", "00000000", "01", "0018", "11223344", factor);

        // issuer mark at byte 108, factor at 116, as a newly issued code has them
        String hex = SHQRCode128.getQrCodeStr();
        assertEquals("11223344", hex.substring(216, 224));
        assertEquals(factor, hex.substring(232, 248));
    }

    @Test
    public void codeIssuedAfterPhoneTimeIsRefused() {
        long now = nowSeconds();

        // The factor is 10 minutes ahead of the phone clock, which must raise
        // phoneTimeValidateError and show nothing.
        qrCode.setMetroQrCodeInfo(info(now + 600, now));

        assertTrue(listener.phoneTimeError);
        assertTrue(listener.shown.isEmpty());
    }
}
