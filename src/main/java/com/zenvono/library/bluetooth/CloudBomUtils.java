/*
 * Records a ticket made on the phone for a metro state and builds the details shown for it.
 * buildTicketInfo loads the raw state into MetroQrCodeOperator, reads station, gate and time
 * fields from fixed byte offsets of the shared static MetroQrCodeOperator.state, and saves two
 * files: the encrypted state and an in/out marker. It then maps station numbers to names from the
 * station list and returns the fields as a map. The shared state is used for the entry check and
 * is then replaced by stateBytes, so the same static data drives the check, the files and the map.
 */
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
     * Saves the encrypted state and the in/out status under qrCodePath, then builds a map of
     * station, gate, card type and times. The state check runs before stateBytes is loaded, so an
     * empty prior state returns null. A failure before the map is created also returns null.
     */
    public static HashMap buildTicketInfo(Context context, byte[] stateBytes, int inOrOut, String userMobile, int payType, String qrCodePath) {
        String mpassMetroHashKey;
        HashMap ticketInfo;
        String outStationName;
        if (MetroQrCodeOperator.state == null || MetroQrCodeOperator.state.length == 0) {
            return null;
        }
        // The pay type picks the file name suffix; an unknown type logs an error and leaves the
        // suffix empty, so the file is named from the hash and "metro_qr.metro" only.
        switch (payType) {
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
        // The hash of userMobile names the files, and userMobile is also the encryption key for the
        // saved state.
        String md5EncryString = HashUtil.hash(userMobile);
        ticketInfo = null;
        try {
            boolean saveFile;
            boolean saveFile2;
            MetroQrCodeOperator.loadRawState(stateBytes);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String inStationName = "未知站点";
            String cardType = MetroQrCodeOperator.getRangeMark();
            // Each station and gate number is two state bytes as hex text, for example bytes 29
            // and 30 for the entry station; these strings are matched against stationNo below.
            String inStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 29, 31));
            String inGateNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 31, 33));
            String outStationNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 37, 39));
            String outGateNo = HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 39, 41));
            saveFile = FileUtil2.saveFile(CipherUtil.encrypt(userMobile, MetroQrCodeOperator.getStateHex()), qrCodePath, md5EncryString + mpassMetroHashKey + "metro_qr.metro");
            // A failed save is only logged; the map is still built.
            if (!saveFile) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_QRCODE  失败");
            }
            if (inOrOut == 1) {
                saveFile2 = FileUtil2.saveFile("in", qrCodePath, md5EncryString + "status.metro");
            } else {
                saveFile2 = FileUtil2.saveFile("out", qrCodePath, md5EncryString + "status.metro");
            }

            if (!saveFile2) {
                LogUtil.e("CloudBomUtils128", "保存文件 FILE_NAME_METRO_STATUS  失败");
            }

            try {
                String stationListJson = StationUtil.getStationList(context);
                // Without a stored station list the built-in default JSON is used.
                JSONObject stationJson = stationListJson == null ? new JSONObject(StationData.DEFAULT_JSON) : new JSONObject(stationListJson);
                JSONArray stations = stationJson.getJSONArray("stationList");
                int i = 0;
                // Finds the first station whose trimmed stationNo equals the entry number; with no
                // match the name stays the unknown-station text.
                while (true) {
                    if (i < stations.length()) {
                        if (stations.getJSONObject(i).getString("stationNo").trim().equals(inStationNo)) {
                            inStationName = stations.getJSONObject(i).getString("stationName").trim();
                            break;
                        }
                        i++;
                    } else {
                        inStationName = "未知站点";
                        break;
                    }
                }
                outStationName = "未知站点";
                for (int j = 0; j < stations.length(); j++) {
                    if (stations.getJSONObject(j).getString("stationNo").trim().equals(outStationNo)) {
                        outStationName = stations.getJSONObject(j).getString("stationName").trim();
                        break;
                    }
                }
            } catch (JSONException e) {
                // A parse error keeps whatever entry name was found so far and sets the exit name
                // to unknown.
                e.printStackTrace();
                LogUtil.e("CloudBomUtils128", "站点匹配解析失败  ");
                outStationName = "未知站点";
            }
            // When inOrOut is 1, the entry name gets the self-service suffix, entry time is now
            // and exit time comes from state bytes 41 to 44. Any other value does the reverse: the
            // exit name gets the suffix, entry time comes from bytes 33 to 36 and exit time is
            // now.
            if (inOrOut == 1) {
                ticketInfo = new HashMap();
                ticketInfo.put("inStationName", inStationName + "(手机自助补票)");
                ticketInfo.put("inStationNo", inStationNo);
                ticketInfo.put("inGateNo", inGateNo);
                ticketInfo.put("outStationName", outStationName);
                ticketInfo.put("outStationNo", outStationNo);
                ticketInfo.put("outGateNo", outGateNo);
                ticketInfo.put("cardType", cardType);
                Calendar instance = Calendar.getInstance(Locale.CHINA);
                ticketInfo.put("inTime", dateFormat.format(instance.getTime()));
                // Four bytes are read as a hex count of seconds, scaled to milliseconds and
                // shifted back 28800000 ms (8 hours); for example bytes 00 00 70 80 give 28800 s,
                // then 28800000 ms, and after the shift 0, the epoch, formatted in the default
                // time zone.
                long longValue = (Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 41, 45)), 16)) * 1000) - ((long) 28800000);
                ticketInfo.put("outTime", dateFormat.format(new Date(longValue)));
            } else {
                ticketInfo = new HashMap();
                ticketInfo.put("inStationName", inStationName);
                ticketInfo.put("inStationNo", inStationNo);
                ticketInfo.put("inGateNo", inGateNo);
                ticketInfo.put("outStationName", outStationName + "(手机自助补票)");
                ticketInfo.put("outStationNo", outStationNo);
                ticketInfo.put("outGateNo", outGateNo);
                ticketInfo.put("cardType", cardType);
                ticketInfo.put("inTime", dateFormat.format(new Date((Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(MetroQrCodeOperator.state, 33, 37)), 16)) * 1000) - ((long) 28800000))));
                ticketInfo.put("outTime", dateFormat.format(Calendar.getInstance(Locale.CHINA).getTime()));
            }

        } catch (Exception e) {
            // A failure after the map is created returns the map partly filled.
            LogUtil.e("CloudBomUtils128", "保存二维码 加密数据 失败:" + e.getMessage());
        }
        return ticketInfo;
    }
}
