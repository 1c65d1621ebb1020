/*
 * Turns a QR code server reply, delivered as a JSONObject in Message.obj, into a MetroQrCodeInfo
 * for the owner. The loading indicator is dismissed first. An errCode of "9999" builds the info
 * from the reply's fields, while any other errCode is passed with errMsg to the error listener. In
 * these cases, on a JSONException, or with a null object, owner.onQrCodeInfo is called once, with
 * null except on success.
 */
package com.zenvono.library.bluetooth;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zenvono.library.baen.MetroQrCodeInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class QrCodeHandler extends Handler {
    //闸机二维码刷新
    final BleQrCodeAdvertiser owner;

    QrCodeHandler(BleQrCodeAdvertiser bfbleQRCodeAdvertiser) {
        super();
        this.owner = bfbleQRCodeAdvertiser;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        owner.insideQrListener.onGetQrCodeLoaingDismiss();
        JSONObject jsonObject = (JSONObject) message.obj;
        if (null != jsonObject) {
            try {


                // Required fields are read with getString, so a missing one throws JSONException
                // and the reply ends as null info rather than as a partly filled object.
                if (jsonObject.getString("errCode").equals("9999")) {
                    MetroQrCodeInfo metroQrCodeInfo = new MetroQrCodeInfo();
                    metroQrCodeInfo.setQrInterval(Integer.parseInt(jsonObject.getString("refreshInterval")));
                    metroQrCodeInfo.setProcessKey(jsonObject.getString("processKey"));
                    // The operator OS and location are fixed values and are not taken from the
                    // reply.
                    metroQrCodeInfo.setOperatorOS((byte) 0);
                    // The Bluetooth address field is the reply's mobile value with "0" appended,
                    // so "12345" becomes "123450".
                    metroQrCodeInfo.setBluetoothAddress(jsonObject.getString("mobile") + "0");
                    metroQrCodeInfo.setUserToken(jsonObject.getString("accountToken"));
                    metroQrCodeInfo.setCertCode(jsonObject.getString("accountCertCode"));
                    metroQrCodeInfo.setCardMac(jsonObject.getString("channelMac"));
                    metroQrCodeInfo.setLocation("ffff");
                    metroQrCodeInfo.setCardType(jsonObject.getString("cardType"));
                    metroQrCodeInfo.setProcessDataMac(jsonObject.getString("dataMac"));
                    metroQrCodeInfo.setFactor(jsonObject.getString("factor"));
                    // 应用信息扩展区 未返回时按零值填充
                    metroQrCodeInfo.setCardChildType(jsonObject.optString("cardChildType", "00"));
                    metroQrCodeInfo.setActiveTime(jsonObject.optString("activeTime", "00000000"));
                    metroQrCodeInfo.setStationCode1(jsonObject.optString("stationCode1", "00000000"));
                    metroQrCodeInfo.setStationCode2(jsonObject.optString("stationCode2", "00000000"));
                    metroQrCodeInfo.setRangeMark(jsonObject.optString("rangeMark", "00"));
                    metroQrCodeInfo.setVaildHours(jsonObject.optString("vaildHours", "0000"));
                    metroQrCodeInfo.setExtendMac(jsonObject.optString("extendMac", "00000000"));
                    owner.onQrCodeInfo(metroQrCodeInfo);
                    return;
                } else {
                    owner.insideQrListener.OnBlueToothQrGetCodeError(jsonObject.getString("errCode"), jsonObject.getString("errMsg"));
                    owner.onQrCodeInfo(null);
                    return;
                }
            } catch (JSONException e) {
                Log.e("", e.getMessage());
            }
            // Reached only after a JSONException, since both branches above return.
            owner.onQrCodeInfo(null);
            return;

        } else {
            owner.onQrCodeInfo(null);
            return;
        }
    }
}
