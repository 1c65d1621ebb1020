/*
 * Reports whether the saved day ticket for a user and pay type is still valid: 1 if valid, 0 if
 * expired, and -1 when the file is missing or reading, decrypting or parsing it fails. The file
 * name follows the same hash-plus-pay-type pattern that CloudBomUtils writes.
 */
package com.zenvono.library.bluetooth;

import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.CipherUtil;
import com.zenvono.library.util.FileUtil2;
import com.zenvono.library.util.HashUtil;
import com.zenvono.library.util.HexUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TicketExpiryUtils {
    public static int checkTicketExpired(String qrCodePath, int payType, String userMobile) {
        String payTypeName;
        String md5EncryString = HashUtil.hash(userMobile);
        // An unknown pay type logs an error and uses an empty name part, so the lookup uses a file
        // name without a pay-type part.
        switch (payType) {
            case 1:
                payTypeName = "metropay";
                break;
            case 2:
                payTypeName = "wechatmetropay";
                break;
            case 3:
                payTypeName = "unionmetropay";
                break;
            default:
                payTypeName = "";
                LogUtil.e("MultipleCardsUtils128", "错误 未定义的支付渠道");
                break;
        }
        String filePath = FileUtil2.getBaseDir() + File.separator + qrCodePath + File.separator + md5EncryString + payTypeName + "metro_qr.metro";
        LogUtil.d("检测日票是否过期  qrCodePath:" + qrCodePath + ",payType:" + payType + ",userMobile:" + userMobile);
        if (!new File(filePath).exists()) {
            LogUtil.d("日票不存在");
            return -1;
        }
        try {
            // The file holds hex text encrypted with userMobile; the decrypted text is hex again
            // and decodes to the state bytes.
            byte[] fromHex = HexUtil.hexToBytes(CipherUtil.decrypt(userMobile, HexUtil.bytesToString(FileUtil2.readFile(filePath))));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            // Bytes 69 to 72 hold the start time as a hex count of seconds; it becomes
            // milliseconds here.
            long startMillis = Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(fromHex, 69, 73)), 16)) * 1000;
            Date date = new Date(startMillis - 28800000);
            LogUtil.d("车票启用时间:" + HexUtil.toHexString(Arrays.copyOfRange(fromHex, 69, 73)) + " , " + simpleDateFormat.format(date));
            // Bytes 82 and 83 hold the valid period in hours, for example 00 18 gives 24 hours.
            int validHours = Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(fromHex, 82, 84)), 16);
            LogUtil.d("车票有效使用时间:" + validHours + "小时");
            // The start time is stored 8 h ahead (Beijing time); shifted back once, it is compared
            // with the current time.
            if ((((long) validHours) * 60 * 60 * 1000) + startMillis - 28800000 > Calendar.getInstance(Locale.CHINA).getTimeInMillis()) {
                LogUtil.d("日票未过期");
                return 1;
            }
            LogUtil.d("日票已过期");
            return 0;
        } catch (Exception e) {
            LogUtil.d("异常:" + e.getMessage());
            return -1;
        }
    }
}
