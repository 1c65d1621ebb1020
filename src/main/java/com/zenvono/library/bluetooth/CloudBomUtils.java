package com.zenvono.library.bluetooth;

import android.content.Context;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.CipherUtil;
import com.zenvono.library.util.StationData;
import com.zenvono.library.util.FileUtil2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtil;
import com.zenvono.library.util.StationUtil;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CloudBomUtils {
    /**
     * Saves the encrypted state and the in/out status under str2, then builds a map of station,
     * gate, card type and times. The state check runs before bArr is loaded, so an empty prior
     * state returns null. A failure before the map is created also returns null.
     */
    public static HashMap buildTicketInfo(Context context, byte[] bArr, int i, String str, int i2, String str2) {
        String mpassMetroHashKey;
        HashMap hashMap;
        String str3;
        if (MetroQrCodeOperator.state == null || MetroQrCodeOperator.state.length == 0) {
            return null;
        }
        // The payment channel picks the file-name suffix. TicketExpiryUtils uses the same 1/2/3
        // mapping to find this file, so the two must change together. Any other value gives a name
        // with no channel part.
        switch (i2) {
            case 1:
                mpassMetroHashKey = "metropay";
                break;
            case 2:
                mpassMetroHashKey = "wechatmetropay";
                break;
            case 3:
                mpassMetroHashKey = "unionmetropay";
                break;
            default:
                mpassMetroHashKey = "";
                LogUtil.e("CloudBomUtils128", "错误 未定义的支付渠道");
                break;
        }
        // The hash of str names the files, and str is also the encryption key for the saved state.
        String md5EncryString = HashUtil.hash(str);
        hashMap = null;
        try {
            boolean saveFile;
            boolean saveFile2;
            MetroQrCodeOperator.loadRawState(bArr);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String inStationName = "未知站点";
            String cardType = MetroQrCodeOperator.getRangeMark();
            // Two-byte fields read as hex text. The station numbers are later compared as text
            // against stationNo in the station list.
            String inStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 29, 31));
            String inGateNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 31, 33));
            String outStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 37, 39));
            String outGateNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 39, 41));
            // A failed save is only logged; the map is still built.
            saveFile = FileUtil2.saveFile(CipherUtil.encrypt(str, MetroQrCodeOperator.getStateHex()), str2, md5EncryString + mpassMetroHashKey + "metro_qr.metro");
            if (!saveFile) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_QRCODE  失败");
            }
            // A value of 1 records "in"; any other value records "out".
            if (i == 1) {
                saveFile2 = FileUtil2.saveFile("in", str2, md5EncryString + "status.metro");
            } else {
                saveFile2 = FileUtil2.saveFile("out", str2, md5EncryString + "status.metro");
            }

            if (!saveFile2) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_STATUS  失败");
            }

            try {
                String stationListJson = StationUtil.getStationList(context);
                // Falls back to the bundled station list when none is stored.
                JSONObject jSONObject = stationListJson == null ? new JSONObject(StationData.DEFAULT_JSON) : new JSONObject(stationListJson);
                JSONArray jSONArray = jSONObject.getJSONArray("stationList");
                int i3 = 0;
                while (true) {
                    if (i3 < jSONArray.length()) {
                        // The first matching stationNo wins; with no match the name stays "未知站点".
                        if (jSONArray.getJSONObject(i3).getString("stationNo").trim().equals(inStationNo)) {
                            inStationName = jSONArray.getJSONObject(i3).getString("stationName").trim();
                            break;
                        }
                        i3++;
                    } else {
                        inStationName = "未知站点";
                        break;
                    }
                }
                str3 = "未知站点";
                for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                    if (jSONArray.getJSONObject(i4).getString("stationNo").trim().equals(outStationNo)) {
                        str3 = jSONArray.getJSONObject(i4).getString("stationName").trim();
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("CloudBomUtils128", "站点匹配解析失败  ");
                str3 = "未知站点";
            }
            if (i == 1) {
                hashMap = new HashMap();
                hashMap.put("inStationName", inStationName + "(手机自助补票)");
                hashMap.put("inStationNo", inStationNo);
                hashMap.put("inGateNo", inGateNo);
                hashMap.put("outStationName", str3);
                hashMap.put("outStationNo", outStationNo);
                hashMap.put("outGateNo", outGateNo);
                hashMap.put("cardType", cardType);
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                hashMap.put("inTime", simpleDateFormat2.format(instance.getTime()));
                // Four bytes are read as seconds, multiplied by 1000, and 28,800,000 ms (8 h) is
                // subtracted. For example, 0x5F5E1000 = 1,600,000,000 s gives 1,600,000,000,000 −
                // 28,800,000 ms. Values of 0x80000000 or more make parseInt throw, and the outer
                // catch then returns the map without outTime.
                long longValue = (Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 41, 45)), 16)) * 1000) - ((long) 28800000);
                hashMap.put("outTime", simpleDateFormat2.format(new Date(longValue)));
            } else {
                hashMap = new HashMap();
                hashMap.put("inStationName", inStationName);
                hashMap.put("inStationNo", inStationNo);
                hashMap.put("inGateNo", inGateNo);
                hashMap.put("outStationName", str3 + "(手机自助补票)");
                hashMap.put("outStationNo", outStationNo);
                hashMap.put("outGateNo", outGateNo);
                hashMap.put("cardType", cardType);
                // Same conversion as outTime above, using bytes 33..36.
                hashMap.put("inTime", simpleDateFormat2.format(new Date((Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 33, 37)), 16)) * 1000) - ((long) 28800000))));
                hashMap.put("outTime", simpleDateFormat2.format(Calendar.getInstance(Locale.CHINA).getTime()));
            }

        } catch (Exception e3) {
            LogUtil.e("CloudBomUtils128", "保存二维码 加密数据 失败:" + e3.getMessage());
        }
        return hashMap;
    }
}
