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


                if (jsonObject.getString("errCode").equals("9999")) {
                    MetroQrCodeInfo metroQrCodeInfo = new MetroQrCodeInfo();
                    metroQrCodeInfo.setQrInterval(Integer.parseInt(jsonObject.getString("refreshInterval")));
                    metroQrCodeInfo.setProcessKey(jsonObject.getString("processKey"));
                    metroQrCodeInfo.setOperatorOS((byte) 0);
                    metroQrCodeInfo.setBluetoothAddress(jsonObject.getString("mobile") + "0");
                    metroQrCodeInfo.setUserToken(jsonObject.getString("accountToken"));
                    metroQrCodeInfo.setCertCode(jsonObject.getString("accountCertCode"));
                    metroQrCodeInfo.setCardMac(jsonObject.getString("channelMac"));
                    metroQrCodeInfo.setLocation("ffff");
                    metroQrCodeInfo.setCardType(jsonObject.getString("cardType"));
                    metroQrCodeInfo.setProcessDataMac(jsonObject.getString("dataMac"));
                    metroQrCodeInfo.setFactor(jsonObject.getString("factor"));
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
            owner.onQrCodeInfo(null);
            return;

        } else {
            owner.onQrCodeInfo(null);
            return;
        }
    }
}
