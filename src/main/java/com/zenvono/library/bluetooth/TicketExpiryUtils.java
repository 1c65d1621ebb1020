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
    /**
     * Returns 1 if the ticket is still valid, 0 if it has expired, and -1 if the file is missing
     * or any step throws. The file name must match the one written by CloudBomUtils.
     */
    public static int checkTicketExpired(String str, int i, String str2) {
        String str3;
        String str4 = str2;
        String md5EncryString = HashUtil.hash(str4);
        switch (i) {
            case 1:
                str3 = "metropay";
                break;
            case 2:
                str3 = "wechatmetropay";
                break;
            case 3:
                str3 = "unionmetropay";
                break;
            default:
                str3 = "";
                LogUtil.e("MultipleCardsUtils128", "错误 未定义的支付渠道");
                break;
        }
        String str5 = FileUtil2.getBaseDir() + File.separator + str + File.separator + md5EncryString + str3 + "metro_qr.metro";
        LogUtil.d("检测日票是否过期  qrCodePath:" + str + ",payType:" + i + ",userMobile:" + str4);
        if (!new File(str5).exists()) {
            LogUtil.d("日票不存在");
            return -1;
        }
        try {
            // The file holds hex text encrypted with str2; the decrypted text is hex again and
            // decodes to the state bytes.
            byte[] fromHex = HexUtil.hexToBytes(CipherUtil.decrypt(str4, HexUtil.bytesToString(FileUtil2.readFile(str5))));
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
            long parseInt = Long.valueOf((long) Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(fromHex, 69, 73)), 16)) * 1000;
            Date date = new Date(parseInt - 28800000);
            LogUtil.d("车票启用时间:" + HexUtil.toHexString(Arrays.copyOfRange(fromHex, 69, 73)) + " , " + simpleDateFormat.format(date));
            // Two bytes at 82..83 give the valid period in hours.
            int parseInt2 = Integer.parseInt(HexUtil.toHexString(Arrays.copyOfRange(fromHex, 82, 84)), 16);
            LogUtil.d("车票有效使用时间:" + parseInt2 + "小时");
            // The start time is stored 8 h ahead (Beijing time); shifted back once, it is compared
            // with the current time.
            if ((((long) parseInt2) * 60 * 60 * 1000) + parseInt - 28800000 > Calendar.getInstance(Locale.CHINA).getTimeInMillis()) {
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
