/*
 * Implements all four library listener interfaces and records only what the tests check: shown
 * codes, advertise states, device-check results, the last error code and a phone-time flag. Every
 * other callback has an empty body. Tests build their wait conditions on these fields.
 */
package com.zenvono.library;

import com.zenvono.library.listener.OnBlueToothListener;
import com.zenvono.library.listener.OnCheckDeviceListener;
import com.zenvono.library.listener.OnInSideGetQrCodeListener;
import com.zenvono.library.listener.OnQrCodeListener;

import java.util.ArrayList;
import java.util.List;

/** What the host app would receive from the library, recorded for the tests. */
class RecordingListener implements OnBlueToothListener, OnCheckDeviceListener, OnInSideGetQrCodeListener, OnQrCodeListener {

    /**
     * Each array is kept as the library passed it; the seconds argument is dropped.
     */
    final List<byte[]> shown = new ArrayList<>();
    final List<Integer> advertiseStates = new ArrayList<>();
    final List<Integer> deviceChecks = new ArrayList<>();
    /**
     * Holds only the latest error code, and stays null until one arrives, which tests use as a
     * wait condition; errMsg is dropped.
     */
    String errCode;
    /**
     * Set by the first phone-time error and never cleared.
     */
    boolean phoneTimeError;

    @Override public void showQrCode(byte[] QRCode, int second) { shown.add(QRCode); }
    @Override public void OnBlueToothAdvertiseStateChange(int state) { advertiseStates.add(state); }
    @Override public void OnCheckDevice(int state) { deviceChecks.add(state); }
    @Override public void OnBlueToothQrGetCodeError(String errCode, String errMsg) { this.errCode = errCode; }
    @Override public void phoneTimeValidateError() { phoneTimeError = true; }
    @Override public void OnBlueToothStateChange(int state) { }
    @Override public void onGetQrCodeLoaingShow() { }
    @Override public void onGetQrCodeLoaingDismiss() { }
    @Override public void OnBlueToothQrCodeShowDefault() { }
    @Override public void OnBlueToothQrCodeVisible() { }
    @Override public void OnBlueToothQrCodeInVisible() { }
    @Override public void OnDayTicketWithMaglev() { }
    @Override public void OpenDoorSuccess(String gateID, int result, String stationName, String ticketName, String activeTime,
                                          String vaildHours, String fileAtrr, String transit_type, String qrstatus,
                                          String server_limit, int space, boolean bizSuccess) { }
    @Override public void QRCodeTimeComeError() { }
    @Override public void createQrCodeError() { }
}
