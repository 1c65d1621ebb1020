/*
 * Builds and maintains one 128-byte ride code held in static fields, and answers gate Bluetooth
 * frames checked against it. buildQrCode fills fixed byte ranges from server data or re-checks an
 * existing code offline. restoreState, loadState and buildState rebuild the array from stored or
 * received data. For the 31 command, buildReplyFor31 validates a gate write-back, then
 * restoreFromCommand or loadRawState copies the application area in at byte 28. Every path that
 * changes the array except loadState runs refreshState, which checks clock, expiry and the counter
 * at 57-58 and stores the expiry at 112. All of them then run verifyAppAuthCode, which signs bytes
 * 0-123 with processKey into 124 onward. All methods share state, processKey and refreshSeconds,
 * so a code must be built or restored before any frame is handled.
 */
package com.zenvono.library.bluetooth;

import com.zenvono.library.baen.MetroQrCodeInfo;
import com.zenvono.library.exception.MetroQrCodeException;
import com.zenvono.library.exception.MetroQrCodeExcetpionType;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.log.MpassMonitorUtil;
import com.zenvono.library.util.HexUtil;
import com.zenvono.library.util.MacUtil;
import com.zenvono.library.util.ProtocolConstants;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Mpass 128字节二维码编码类
 *
 */
public final class MetroQrCodeOperator {

    /**
     * 二维码总字节数
     */
    private static int QRCODE_SIZE = 128;

    /**
     * 当前操作的二维码数据
     */
    public static byte[] state = null;
    /**
     * 当前二维码刷新时间
     */
    public static int refreshSeconds = 30;
    /**
     * 是否初始化
     */
    private static boolean initialized = false;

    /**
     * 二维码最大刷新次数
     */
    private static int maxRefreshCount = 60000;


    /**
     * 解析十六进制字符串时使用的进制
     */
    public static int radix = 16;

    /**
     * 过程密钥
     */
    private static byte[] processKey = null;


    /**
     * 生成或本地刷新二维码
     *
     * @param info 服务端数据 为空时本地离线刷新
     */
    public static String buildQrCode(MetroQrCodeInfo info) {
        //未初始化时无法本地刷新
        if (!initialized && info == null) {
            // Offline refresh needs a prior successful buildQrCode or restoreState, because only
            // those two set initialized; loadState leaves the flag as it was.
            LogUtil.e("MetroQrCodeOperator128", "当前二维码未完成过初始化 无法本地刷新 ");
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码缺少服务端信息 无法本地刷新");
        }

        // With no server data the stored code is only re-validated: refreshState(false, false)
        // checks clock, expiry and counter without incrementing the counter, and the signature is
        // then recomputed over the unchanged bytes.
        if (info == null) {
            LogUtil.i("MetroQrCodeOperator128", "本地离线刷新 ");
            //检查二维码是否过期 是否超过刷新次数
            refreshState(false, false);
        } else {
            LogUtil.i("MetroQrCodeOperator128", "在线数据填充 ");
            // A zero array is made only on the first online build; later builds overwrite the same
            // array, so bytes this branch never writes (28-52, 59-67, 84-107) keep whatever an
            // earlier build or write-back left there.
            if (state == null) {
                state = new byte[QRCODE_SIZE];
            }

            //校验过程密钥
            if (info.getProcessKey() == null || "".equals(info.getProcessKey())) {
                LogUtil.e("MetroQrCodeOperator128", "过程密钥不存在 请检查 info:" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "过程密钥不存在 请检查");
            } else {// 不为空
                // The upper-cased hex becomes the key used by verifyAppAuthCode,
                // buildBleAuthResponse and the 31-command MAC check; it is replaced before the
                // field checks below, so a later failed check still leaves the new key in place.
                processKey = HexUtil.hexToBytes(info.getProcessKey().toUpperCase());
                LogUtil.i("MetroQrCodeOperator128", "在线组装 过程密钥:");
            }

            //操作系统
            state[0] = info.getOperatorOS();

            //手机蓝牙地址
            byte[] bluetoothAddr = HexUtil
                    .hexToBytes(info.getBluetoothAddress().toUpperCase());
            // Twelve hex digits are needed to give six bytes for positions 1-6. Each check in this
            // branch throws after earlier fields are already written into state, so a failure
            // leaves a partly updated array.
            if (bluetoothAddr.length != 6) {
                LogUtil.e("MetroQrCodeOperator128", "手机蓝牙地址格式非法 请检查 "
                        + " info:" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10000.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "手机蓝牙地址格式有误 请检查");
            }
            // writeBytes returns the index just past the last byte written, so index is 7 here and
            // the next fields chain on: user ID 7-16, partner 17-20, card MAC 21-24, location
            // 25-26, card type 27, ending at 28.
            int index = writeBytes(1, bluetoothAddr);// 下一段的开始位置
            // 用户标识
            byte[] userID = HexUtil.hexToBytes(info.getUserToken().toUpperCase());
            // Twenty hex digits give the ten bytes stored at 7-16, the range getCardNo returns.
            if (userID.length != 10) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10001.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            index = writeBytes(index, userID);
            // 合作商编码
            byte[] partnerID = HexUtil.hexToBytes(info.getCertCode().toUpperCase());
            // Four bytes at 17-20; buildBleAuthResponse later MACs exactly these bytes for its
            // reply.
            if (partnerID.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10002.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            index = writeBytes(index, partnerID);

            //发卡方交易标识
            byte[] cardMac = HexUtil.hexToBytes(info.getCardMac().toUpperCase());
            if (cardMac.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "发卡方mac格式有误 请检查"
                        + " info:" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10003.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            index = writeBytes(index, cardMac);

            //代码1号（当前车站位置）
            byte[] code = HexUtil.hexToBytes(info.getLocation().toUpperCase());
            // Two bytes at 25-26.
            if (code.length != 2) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10004.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            index = writeBytes(index, code);

            //卡类型标识符
            byte[] cardType = HexUtil.hexToBytes(info.getCardType().toUpperCase());
            // One byte at 27, the byte getRangeMark returns.
            if (cardType.length != 1) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10005.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
            index = writeBytes(index, cardType);

            //闸机交易标识 或者 扫码枪交易后返回的MAC码（4字节）
            String hex = HexUtil.toHexString(Arrays.copyOfRange(state, 53, 57));
            // Bytes 53-56 are filled from getProcessDataMac only while all four are zero, as on
            // the first build of a new array. Once a write-back has put a non-zero value there,
            // later online builds keep it. The length of this value is not checked, and the index
            // it returns is replaced by the fixed 68 below.
            if ("00000000".equals(hex)) {
                index = 53;
                byte[] processMac = HexUtil.hexToBytes(info.getProcessDataMac().toUpperCase());
                index = writeBytes(index, processMac);
            }

            //车票子类型（1字节）
            byte[] cardChildType = HexUtil.hexToBytes(info.getCardChildType().toUpperCase());
            if (cardChildType.length != 1) {
                LogUtil.e("MetroQrCodeOperator128", "车票子类型格式有误 请检查"
                        + " info:" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "车票子类型格式有误 请检查");
            }
            // The extension area starts at a fixed 68 whatever the preceding index: child type 68,
            // active time 69-72, range start 73-76, range end 77-80, system mark 81, valid time
            // 82-83.
            index = 68;
            index = writeBytes(index, cardChildType);

            //车票开始日期(4字节)
            byte[] ticketActiveTime = HexUtil.hexToBytes(info.getActiveTime().toUpperCase());
            if (ticketActiveTime.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "车票启用时间格式有误 请检查"
                        + " info:" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "车票启用时间格式有误 请检查");
            }
            index = writeBytes(index, ticketActiveTime);

            //车票有效区间（开始）车票发行使用开始时间（4字节）
            byte[] stationCode1 = HexUtil.hexToBytes(info.getStationCode1().toUpperCase());
            if (stationCode1.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            index = writeBytes(index, stationCode1);

            //车票有效区间（结束）车票发行使用结束时间（4字节）
            byte[] stationCode2 = HexUtil.hexToBytes(info.getStationCode2().toUpperCase());
            if (stationCode2.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            index = writeBytes(index, stationCode2);

            //轨交系统标识符
            byte[] rangeMark = HexUtil.hexToBytes(info.getRangeMark().toUpperCase());
            if (rangeMark.length != 1) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            index = writeBytes(index, rangeMark);

            //有效使用时间
            byte[] validHour = HexUtil.hexToBytes(info.getVaildHours().toUpperCase());
            // These two bytes go to 82-83; the expiry checks read their minutes from factor bytes
            // 122-123, not from here.
            if (validHour.length != 2) {
                LogUtil.e("MetroQrCodeOperator128", "有效使用时间格式有误 请检查"
                        + " info:" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "有效使用时间格式有误 请检查");
            }
            index = writeBytes(index, validHour);

            // Jumps to 108, leaving 84-107 untouched by this method; 112-115 are filled by
            // refreshState with the computed expiry.
            index = 108;

            //发卡方-标识
            byte[] extendMac = HexUtil.hexToBytes(info.getExtendMac().toUpperCase());
            if (extendMac.length != 4) {
                LogUtil.e("MetroQrCodeOperator128", "" + info);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }
            index = writeBytes(index, extendMac);

            //分散因子字段
            byte[] factor = HexUtil.hexToBytes(info.getFactor().toUpperCase());
            // The eight-byte factor at 116-123 drives expiry: refreshState and isWithinValidity
            // read 116-119 as the generation time in seconds and 122-123 as the validity in
            // minutes.
            if (factor.length != 8) {
                LogUtil.e("MetroQrCodeOperator128", "分散因子字段格式有误 请检查"
                        + " info:" + info);
                //上报埋点
                MpassMonitorUtil.reportQrCode("fail",
                        MpassMonitorUtil.ErrorCode.Error10006.getErrorCode(), null);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "分散因子字段格式有误 请检查");
            }
            index = writeBytes(116, factor);
            //初始化
            refreshSeconds = info.getQrInterval();
            //state 57-58 二维码刷新次数 默认0x00
            byte[] codeCount = new byte[]{0x00, 0x00};
            // The counter is zeroed so that the refreshState call right after raises it to 1 for
            // the newly issued code.
            System.arraycopy(codeCount, 0, state, 57, 2);

            // refresh=true counts this issue. isFromCmd3=false judges expiry against the window
            // shortened by refreshSeconds, so a code that would lapse within one refresh interval
            // is rejected already at issue.
            refreshState(true, false);

            // Set only after every field and the expiry check pass; any exception above leaves the
            // previous value.
            initialized = true;
        }

        // Signing runs last because it covers bytes 0-123, including the counter and expiry that
        // refreshState just wrote.
        verifyAppAuthCode();

        // Returns the whole array as hex, signature at 124-127 included.
        return getStateHex();
    }

    /**
     * 本地启用二维码 或者后台方式生成二维码
     *
     * @param stateHex       二维码原文
     * @param processKeyHex  过程密钥
     * @param refreshSeconds 刷新秒数
     */
    public static void restoreState(final String stateHex,
                                    String processKeyHex, int refreshSeconds) {
        LogUtil.i("MetroQrCodeOperator128", "本地组装 过程密钥:");
        // Replaces the array wholesale; the hex must describe the same layout, since refreshState
        // reads up to byte 123 and the signature is written from 124.
        state = HexUtil.hexToBytes(stateHex);
        processKey = HexUtil.hexToBytes(processKeyHex);
        // The parameter shadows the static field, hence the class-qualified assignment.
        MetroQrCodeOperator.refreshSeconds = refreshSeconds;

        //校验二维码是否过期
        refreshState(false, false);

        verifyAppAuthCode();

        // Reached only if the expiry check and signing succeed. On failure state and key are
        // already replaced, but initialized keeps its previous value.
        initialized = true;
    }

    /**
     * 二维码刷新 及校验
     *
     * @param refresh    是否累加刷新次数
     * @param isFromCmd3 是否为回写 回写时按未减刷新时间的有效期校验
     */
    private static void refreshState(boolean refresh, boolean isFromCmd3) {

        // Compares seconds from HexUtil with the seconds held in bytes 116-119. Example:
        // generation time 1,600,000,000, bytes 122-123 = 0x003C (60 minutes), refreshSeconds 30
        // gives validTimeWithRefresh 1,600,003,570 and validTimeWithoutRefresh 1,600,003,600. Hex
        // above 7FFFFFFF makes Integer.parseInt throw NumberFormatException.
        int nowMillis31 = HexUtil.currentTimeSeconds();
        //二维码分散因子时间/生码请求时间
        int validTime = Integer.parseInt(
                HexUtil.toHexString(Arrays.copyOfRange(state, 116, 120)), radix);

        //二维码有效期 秒
        int scanSeconds = Integer.parseInt(
                HexUtil.toHexString(new byte[]{state[122], state[123]}), radix) * 60;

        //刷新时 二维码有效期
        int validTimeWithRefresh = validTime + scanSeconds - refreshSeconds;
        //未减刷新时间的二维码有效期
        int validTimeWithoutRefresh = validTime + scanSeconds;

        // A new formatter is made on each call; every logged time has eight hours subtracted from
        // its seconds before formatting.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        LogUtil.i("MetroQrCodeOperator128", "手机当前时间:" + simpleDateFormat.format(new Date((Long.valueOf(nowMillis31) * 1000 - 8 * 60 * 60 * 1000))) +
                " 生码服务器时间:" + simpleDateFormat.format(new Date((Long.valueOf(validTime) * 1000 - 8 * 60 * 60 * 1000))) +
                " 二维码有效期(减刷新时间):" + simpleDateFormat.format(new Date((Long.valueOf(validTimeWithRefresh) * 1000 - 8 * 60 * 60 * 1000))) +
                " 二维码有效期(未减刷新时间):" + simpleDateFormat.format(new Date((Long.valueOf(validTimeWithoutRefresh) * 1000 - 8 * 60 * 60 * 1000))));

        //校验手机时间是否小于生码时间 后台时间
        if (nowMillis31 + 2 * 60 < validTime) {//小于
            // The phone clock may lag the generation time by up to 120 seconds. With validTime
            // 1,600,000,000, a now of 1,599,999,879 fails and 1,599,999,880 passes.
            LogUtil.e("MetroQrCodeOperator128", "系统时间小于获取二维码请求申请时间 请重新联机");
            //上报埋点
            MpassMonitorUtil.reportQrCode("fail",
                    MpassMonitorUtil.ErrorCode.Error10011.getErrorCode(), null);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_PHONE_TIME_ERROR, "系统时间小于获取二维码请求申请时间 请重新联机");
        }

        // Write-backs (restoreFromCommand, loadRawState) accept the full window. Local and online
        // refreshes use the window shortened by refreshSeconds, so in the example a now of
        // 1,600,003,580 fails a refresh but still allows a write-back.
        if (isFromCmd3) {

            //if当前时间大于或者等于分散因子的过期时间
            if (nowMillis31 >= validTimeWithoutRefresh) {//过期
                LogUtil.e("MetroQrCodeOperator128", "回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
            }
        } else {
            //校验当前二维码是否过期(减刷新时间) 过期则抛出异常
            // if当前时间大于或者等于 分散因子的过期时间(同时减去刷新时间)
            if (nowMillis31 >= validTimeWithRefresh) {
                LogUtil.e("MetroQrCodeOperator128", "非回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "非回写  当前二维码已经过期 当前时间大于分散因子有效期了 请重新联机");
            }
        }

        //state 57-58 二维码刷新次数
        String refreshCountHex = HexUtil.toHexString(Arrays.copyOfRange(state, 57, 59));
        // The counter is the big-endian pair 57-58 read with radix (16 unless changed), so 0 to
        // 65535. At 60000 or more every refresh and write-back is refused before any increment.
        int refreshCounts = Integer.parseInt(refreshCountHex, radix);

        if (refreshCounts >= maxRefreshCount) {
            LogUtil.e("MetroQrCodeOperator128", "当前二维码刷新次数超出限制 请重新初始化"
                    + " refreshCounts:" + refreshCounts);
            //上报埋点
            MpassMonitorUtil.reportQrCode("fail",
                    MpassMonitorUtil.ErrorCode.Error10008.getErrorCode(), null);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_REFERSH, "当前二维码刷新次数超出限制 请重新初始化");
        }

        // The increment happens only when refresh is true, but the value is written back either
        // way, which normalises the two bytes.
        if (refresh) {
            refreshCounts += 1;
        }
        // A one-byte conversion is padded with a zero high byte at 57. Counts reaching here are at
        // most 60000 after the increment, so two bytes are enough.
        byte[] refreshCount = HexUtil.hexToBytes(HexUtil.intToHex(refreshCounts));
        if (refreshCount.length == 1) {
            state[57] = 0x00;
            state[58] = refreshCount[0];
        } else if (refreshCount.length == 2) {
            state[57] = refreshCount[0];
            state[58] = refreshCount[1];
        } else {
            LogUtil.e("MetroQrCodeOperator128", ""
                    + refreshCounts);

            //上报埋点
            MpassMonitorUtil.reportQrCode("fail",
                    MpassMonitorUtil.ErrorCode.Error10009.getErrorCode(), null);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
        }

        //重新计算二维码失效时间
        byte[] validExpireTime = HexUtil.hexToBytes(HexUtil.intToHex(validTimeWithoutRefresh));
        //二维码有效期
        int index = 112;
        // The stored expiry is the full window, not the shortened one, e.g. 1,600,003,600; the
        // number of bytes written follows intToHex's output.
        writeBytes(index, validExpireTime);
    }

    /**
     * 计算应用认证码并更新
     */
    private static void verifyAppAuthCode() {
        // Signs bytes 0-123 with processKey and an eight-byte zero array, then writes the result
        // from 124. Any later change to 0-123 leaves the signature stale until this runs again.
        LogUtil.i("MetroQrCodeOperator128", ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 0, 124)));
        // 计算应用认证码并更新
        byte[] appAuthCode = MacUtil.computeMac(processKey,
                new byte[8], Arrays.copyOfRange(state, 0, 124));

        LogUtil.i("MetroQrCodeOperator128", "对应的应用认证码:"
                + HexUtil.toHexString(appAuthCode));
        writeBytes(124, appAuthCode);
    }

    /**
     * 获取当前二维码数据
     *
     * @return
     */
    public static String getStateHex() {
        // Hex of the live array, so it reflects every write-back since the last build.
        return HexUtil.toHexString(state);
    }

    /**
     * 取出蓝牙地址
     *
     * @return
     */
    public static byte[] getBluetoothAddress() {
        // Returns a copy of bytes 1-6, so callers cannot alter state through the result.
        return Arrays.copyOfRange(state, 1, 7);
    }

    public static String getBluetoothAddressHex() {
        byte[] bluetoothAddrbyte = Arrays.copyOfRange(state, 1, 7);
        return HexUtil.toHexString(bluetoothAddrbyte);
    }

    /**
     * 第47字节的二进制是否以01开头
     *
     * @param data
     * @return
     */
    public static boolean isRewriteFlagSet(byte[] data) {
        // Reads a byte of a received command, not of state. It is true when the binary text of
        // byte 47 starts with "01".
        String recordNoTwoByteBinaryString = HexUtil.toBinaryString(Arrays
                .copyOfRange(data, 47, 48));
        return recordNoTwoByteBinaryString.substring(0, 2).equals("01");
    }

    /**
     * 第16字节的二进制是否以01开头
     *
     * @param data
     * @return
     */
    public static boolean isPendingFlagSet(byte[] data) {
        // Byte 16 of a command is the first byte restoreFromCommand copies into state, landing at
        // 28.
        String valueTypeHex = HexUtil.toBinaryString(Arrays
                .copyOfRange(data, 16, 17));
        return valueTypeHex.substring(0, 2).equals("01");
    }

    /**
     * 命令中47-53字节与二维码59-65字节是否不一致
     *
     * @param data
     * @return
     */
    public static boolean isMacMismatch(byte[] data) {
        // Compares seven bytes of the command, 47-53, with state 59-65. restoreFromCommand maps
        // command index i to state index i+12, so this reports whether the write-back would change
        // those state bytes.
        boolean macEqual = HexUtil.toHexString(
                Arrays.copyOfRange(data, 47, 54)).equals(
                HexUtil.toHexString(Arrays.copyOfRange(state, 59, 66)));
        return !macEqual;
    }

    /**
     * 从指定下标开始写入state 数据
     *
     * @param startIndex
     * @param subBytes
     * @return 下一个序号
     */
    private static int writeBytes(int startIndex, byte[] subBytes) {
        // There is no bounds check: a write past 127 throws ArrayIndexOutOfBoundsException after
        // the earlier bytes are stored. The return value is startIndex plus the length, e.g. six
        // bytes from 1 return 7; an empty array returns startIndex unchanged.
        for (byte subByte : subBytes) {
            state[startIndex] = subByte;
            startIndex++;
        }
        return startIndex;
    }

    /**
     * 取出指令的总长度 (前两字节的长度 + 2)
     *
     * @param command
     * @return
     */
    private static int getLvLength(byte[] command) {
        // Reads the two-byte big-endian length field and adds the two bytes of the field itself,
        // e.g. 00 0A gives 12. The command needs at least two bytes.
        int length = Integer.parseInt(
                HexUtil.toHexString(new byte[]{command[0], command[1]}), 16) + 2;
        return length;
    }

    /**
     * 组合成蓝牙的命令
     *
     * @param command
     * @param type
     * @return
     */
    private static byte[] wrapFrame(byte[] command, byte type) {
        // A frame is the two-byte length, the type byte, then the body. The length counts the type
        // plus body: an 8-byte body gives length 9, header 00 09, an 11-byte frame, which
        // getLvLength maps back to 9+2=11.
        byte[] sendData = new byte[command.length + 3];
        byte[] length = HexUtil.hexToBytes(HexUtil
                .intToHex(command.length + 1));
        // A one-byte conversion is padded with a leading zero.
        if (length.length == 1) {
            sendData[0] = 0x00;
            sendData[1] = length[0];
        } else {
            sendData[0] = length[0];
            sendData[1] = length[1];
        }
        sendData[2] = type;
        System.arraycopy(command, 0, sendData, 3, command.length);
        return sendData;
    }

    /**
     * 蓝牙连接认证
     *
     * @param isShouldCheckAuthCode 为true时认证码不含最后一个字节
     * @param command
     * @return
     */
    public static byte[] buildBleAuthResponse(boolean isShouldCheckAuthCode, byte[] command) {

        // The whole frame must match its declared length exactly.
        int lvLength = getLvLength(command);
        if (lvLength != command.length) {
            LogUtil.e("MetroQrCodeOperator128", "33蓝牙连接认证失败  报文长度不匹配 总长度:"
                    + command.length + "" + lvLength);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "33蓝牙连接认证失败 LV长度不一致");
        }

        // The third byte is the frame type; only 51 is accepted here, and the reply is framed as
        // 52.
        if (command[2] != 51) {
            LogUtil.e("MetroQrCodeOperator128", "" + command[2]);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
        }

        int startAuthCodeIndex = 3;

        int endAuthCodeIndex = command.length;

        // When the flag is true the final frame byte is left out of the received code. An 8-byte
        // frame then yields bytes 3-6 instead of 3-7.
        if (isShouldCheckAuthCode) {
            endAuthCodeIndex = command.length - 1;
        }

        //闸机发过来的应用认证码
        byte[] phoneSendAppAuthCode = Arrays.copyOfRange(command, startAuthCodeIndex, endAuthCodeIndex);

        byte[] authCode = Arrays.copyOfRange(state, 124, 128);
        LogUtil.i("MetroQrCodeOperator128", "33蓝牙连接认证 闸机发过来AuthCode:" + HexUtil.toHexString(phoneSendAppAuthCode) +
                "" + HexUtil.toHexString(authCode));
        //数据不一致 抛出异常
        if (!Arrays.equals(authCode, phoneSendAppAuthCode)) {
            LogUtil.e("MetroQrCodeOperator128", "33蓝牙连接认证失败 应用认证码不一致");
            //上报埋点
            MpassMonitorUtil.reportGatesError(
                    MpassMonitorUtil.ErrorCode.Error21003.getErrorCode(), "");
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "33蓝牙连接认证失败 应用认证码不一致");
        }

        // The reply body is bytes 17-20 (the partner field written by buildQrCode) followed by
        // their MAC under processKey.
        byte[] twoDataRandom = Arrays.copyOfRange(state, 17, 21);
        byte[] bleAuth34 = MacUtil.computeMac(processKey, new byte[8],
                twoDataRandom);

        int bleAuthLen = twoDataRandom.length + bleAuth34.length;
        byte[] auth34CommandBody = new byte[bleAuthLen];
        System.arraycopy(twoDataRandom, 0, auth34CommandBody, 0,
                twoDataRandom.length);
        System.arraycopy(bleAuth34, 0, auth34CommandBody,
                twoDataRandom.length, bleAuth34.length);

        byte[] data34Response = wrapFrame(auth34CommandBody, (byte) 52);
        return data34Response;
    }

    /**
     * 校验闸机发送的31命令并生成应答
     *
     * @param command
     * @return
     */
    public static byte[] buildReplyFor31(byte[] command) {
        // Validation failures never escape. Each check inside try only leads to the error status,
        // and the finally block always builds the reply, so the gate gets an answer either way.
        // The finally block itself reads command[3] and converts the counter, and failures there
        // do propagate.
        LogUtil.i("MetroQrCodeOperator128", "开始校验31数据：" + HexUtil.toHexString(command));
        // The reply body is 11 bytes: status, the echoed transaction type, the timestamp from
        // index 2, then the next counter; trailing bytes not written stay zero.
        int readLengthAddCrc = 12 - 1;
        byte[] data = new byte[readLengthAddCrc];
        // 应答状态 校验出错时置为失败
        byte status = 0x00;
        try {
            int lvLength = getLvLength(command);
            if (command.length != lvLength) {
                LogUtil.e("MetroQrCodeOperator128", "31校验失败  报文长度不匹配 总长度:"
                        + command.length + "" + lvLength);
                MpassMonitorUtil.reportGatesError(
                        MpassMonitorUtil.ErrorCode.Error20000.getErrorCode(), "");
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "31当前回写数据报文长度异常 请检查");
            }

            // Only type 49 is handled; the reply is framed as 50.
            if (49 != command[2]) {
                LogUtil.e("MetroQrCodeOperator128", "" + HexUtil.toHexString(command));
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }

            // Bytes 4-5 and the two departure-time strings are used only as text in the monitoring
            // reports.
            String excpBefore = HexUtil.toHexString(Arrays.copyOfRange(command, 4, 6));

            //参数mac校验
            String comanderAfterMac;

            //确认购买的发车时间
            String departureTimeBefore = HexUtil.toHexString(Arrays.copyOfRange(command, 6, 8));

            //发车时间
            String departureTimeAfter = HexUtil.toHexString(Arrays.copyOfRange(command, 48, 50));

            // Only one of the two time strings reaches a report: on a mismatch the before-time is
            // blanked, otherwise the after-time is replaced with bytes 4-5.
            if (isMacMismatch(command)) {
                departureTimeBefore = "";
            } else {
                departureTimeAfter = excpBefore;
            }

            // The trailer from byte 56 to the end must equal, as hex text, a MAC over bytes 3-55
            // under processKey, so its length must also match.
            comanderAfterMac = HexUtil.toHexString(Arrays
                    .copyOfRange(command, 56, command.length));

            String calculateMac = HexUtil.toHexString(MacUtil.computeMac(processKey,
                    new byte[8],
                    Arrays.copyOfRange(command, 3, 56)));

            //对比mac
            if (!comanderAfterMac.equals(calculateMac)) {
                LogUtil.e("MetroQrCodeOperator128", "31数据参数MAC校验出错 请检查"
                        + " 计算二维码得到MAC:" + calculateMac + "" + comanderAfterMac);

                MpassMonitorUtil.reportGatesError(
                        MpassMonitorUtil.ErrorCode.Error20001.getErrorCode(),
                        departureTimeAfter + departureTimeBefore);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "");
            }

            //交易类型只能是106/107/108
            if (106 != command[3] && 107 != command[3] && 108 != command[3]) {
                // Reached when the transaction type is not 106, 107 or 108; this check runs only
                // after the MAC check has passed.
                LogUtil.e("MetroQrCodeOperator128", "31无法识别的交易类型 类型:"
                        + HexUtil.toHexString(new byte[]{}));
                MpassMonitorUtil.reportGatesError(
                        MpassMonitorUtil.ErrorCode.Error20001.getErrorCode(),
                        departureTimeAfter + departureTimeBefore);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "31无法识别的交易类型");
            }

            //闸机刷新次数
            String brushCountTemp = HexUtil.toHexString(Arrays
                    .copyOfRange(command, 45, 47));
            // Command bytes 45-46 are the ones restoreFromCommand copies into state 57-58, so they
            // must equal the stored counter.
            int brushCountAfter = Integer.parseInt(brushCountTemp, radix);
            //二维码刷新次数
            brushCountTemp = HexUtil.toHexString(Arrays.copyOfRange(state, 57,
                    59));
            int brushCountBefore = Integer.parseInt(brushCountTemp, radix);

            LogUtil.i("MetroQrCodeOperator128", "本地二维码刷新次数:"
                    + brushCountBefore + ",31命令中刷新次数:"
                    + brushCountAfter);
            // An exact match is required, so a command built from a code read before a later
            // refresh is refused.
            if (brushCountBefore != brushCountAfter) {
                LogUtil.e("MetroQrCodeOperator128", "二维码刷新次数不一致 无法写入应用区数据");
                //上报埋点
                MpassMonitorUtil.reportGatesError(
                        MpassMonitorUtil.ErrorCode.Error20002.getErrorCode(),
                        departureTimeAfter + departureTimeBefore);
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "二维码刷新次数不一致 无法写入应用区数据");
            }
        } catch (Exception e) {
            // Any exception from validation, including index errors from short commands or
            // NumberFormatException, becomes the error status here.
            LogUtil.e("MetroQrCodeOperator128", "" + e.getMessage());
            status = ProtocolConstants.STATUS_DATA_ERROR;
        } finally {
            data[0] = status;
            data[1] = command[3];
            // The timestamp bytes are copied from index 2 with no fixed width, so the counter's
            // position follows their count.
            byte[] timeStamp = HexUtil.hexToBytes(HexUtil.intToHex(HexUtil
                    .currentTimeSeconds()));

            int point = 2;
            for (byte temp : timeStamp) {
                data[point] = temp;
                point++;
            }

            // 闸机刷新次数+1
            byte[] buyGateCode = HexUtil.hexToBytes(
                    HexUtil.intToHex(Integer.parseInt(HexUtil
                            .toHexString(Arrays.copyOfRange(state, 57, 59)), radix) + 1)
            );

            // The reply carries the stored counter plus one, the value restoreFromCommand will
            // hold after its increment; e.g. stored 0x0005 gives reply bytes 00 06.
            if (buyGateCode.length == 1) {
                data[point] = 0x00;
                data[point + 1] = buyGateCode[0];
            } else if (buyGateCode.length == 2) {
                data[point] = buyGateCode[0];
                data[point + 1] = buyGateCode[1];
            } else {
                LogUtil.e("MetroQrCodeOperator128", "");
                throw new MetroQrCodeException(
                        MetroQrCodeExcetpionType.QRCODE_REFERSH, "");
            }
        }

        byte[] byte32 = wrapFrame(data, (byte) 50);
        LogUtil.i("MetroQrCodeOperator128", "" + HexUtil.toHexString(byte32));
        return byte32;
    }

    /**
     * 真正在写入应用区数据
     *
     * @param command
     */
    public static void restoreFromCommand(byte[] command) {
        // 应用区
        writeBytes(28, Arrays.copyOfRange(command, 16, 56));

        // The command's bytes 16-55 have just been copied into state 28-67, so the counter checked
        // here is the one the command carried in 45-46. refreshState then increments it and uses
        // the unshortened expiry window.
        refreshState(true, true);

        // Re-signs so the signature covers the new application area and counter.
        verifyAppAuthCode();
    }

    /**
     * 卡号(用户标识 第7-16字节)的hex字符串
     */
    public static String getCardNo() {
        // Copies bytes 7-16, the ten bytes buildQrCode fills from the user token.
        return HexUtil.toHexString(Arrays.copyOfRange(state, 7, 17));
    }

    /**
     * 获取第27字节(卡类型标识)的hex字符串
     *
     * @return
     */
    public static String getRangeMark() {
        // Reads byte 27, which buildQrCode fills from info.getCardType().
        byte[] rangeMark = Arrays.copyOfRange(state, 27, 28);
        return HexUtil.toHexString(rangeMark);
    }

    /**
     * 是否已进入过期前一小时内 且尚未过期(减刷新时间)
     */
    public static boolean isWithinValidity() {
        // Same window arithmetic as refreshState. With 60 minutes of validity and refreshSeconds
        // 30, endTime is start+3600 and timeEnd start+3570. The method is true for any now
        // strictly between start and start+3570, because now+3600 > start+3600 reduces to now >
        // start.
        int nowMillis = HexUtil.currentTimeSeconds();
        int timeStart = Integer.parseInt(
                HexUtil.toHexString(Arrays.copyOfRange(state, 116, 120)), radix);
        int validity = Integer.parseInt(
                HexUtil.toHexString(new byte[]{state[122], state[123]}), radix) * 60;// 以秒为单位
        int endTime = timeStart + validity;
        int timeEnd = timeStart + validity - refreshSeconds;
        return nowMillis + 60 * 60 > endTime && nowMillis < timeEnd;
    }

    /**
     * 输出当前二维码的各字段
     */
    public static String dumpState() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy年MM月dd日 HH:mm:ss");
        // 手机MAC地址
        String blueMac = HexUtil.toHexString(Arrays.copyOfRange(state, 1, 7));
        // MAC地址加密对应表
        int expand = 0;
        // Each hex digit of the address except the last becomes its value minus six, appended in
        // decimal: a digit 'A' gives 4 and '0' gives -6.
        String expandMac = "";
        for (int i = 0; i < blueMac.length() - 1; i++) {
            expand = Integer.parseInt(blueMac.substring(i, (i + 1)), 16);
            expand = expand - 6;
            expandMac += expand;
        }

        String s = "\n";
        // Prints byte 0 first, then each field in order of position.
        s = s + "" + "手机操作系统：" + HexUtil.toHexString(Arrays.copyOfRange(state, 0, 1)) + "\n";
        // 手机MAC地址
        s = s + "" + "手机蓝牙MAC地址：" + blueMac + ""
                + expandMac + "\n";
        // 用户标识
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 7, 17)) + "\n";
        // 合作商编码
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 17, 21)) + "\n";
        // 发卡方交易标识
        s = s + "" + "发卡方认证MAC："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 21, 25)) + "\n";
        s = s + "";
        // 当前车站位置
        s = s + "" + "当前车站位置："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 25, 27)) + "\n";
        // 卡类型标识符（1字节）
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 27, 28)) + "\n";
        // 站位标识
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 28, 29)) + "\n";
        // 上次非法进站SAM残值
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 29, 33)) + "\n";
        // 进站交易时间
        s = s
                + "进站交易时间："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 33, 37))
                + ""
                + simpleDateFormat.format(new Date(Long.valueOf(Integer
                .parseInt(HexUtil.toHexString(Arrays.copyOfRange(state, 33, 37)), 16)
        ) * 1000 - /* UTC时间 */8 * 3600 * 1000))
                + "\n";

        // 出站轨道交通终端编号
        s = s + "" + "出站轨道交通终端编号："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 37, 41)) + "\n";
        // 出站交易时间
        s = s
                + "出站交易时间："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 41, 45))
                + ""
                + simpleDateFormat.format(new Date(Long.valueOf(Integer
                .parseInt(HexUtil.toHexString(Arrays.copyOfRange(state, 41, 45)), 16)) * 1000 - /* UTC时间 */
                8 * 3600 * 1000)) + "\n";

        // Bytes 45-46 correspond to command bytes 33-34 in the write-back mapping.
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 45, 47)) + "\n";
        // 当月累计金额
        s = s + "" + "当月累计金额："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 47, 51)) + "\n";
        // 当月累计次数
        s = s + "" + "当月累计次数："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 51, 53)) + "\n";
        // 闸机交易标识
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 53, 57)) + "\n";
        // 当前二维码生成次数（刷新次数）
        s = s + "" + "申请有效内二维码生成次数："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 57, 59)) + "\n";
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 59, 60)) + "\n";
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 60, 62)) + "\n";
        // 磁悬浮交易时间
        s = s
                + "磁悬浮交易时间："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 62, 66))
                + "\n";
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 66, 67)) + "\n";
        // 当日使用次数
        s = s + "" + "当日使用次数："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 67, 68)) + "\n";

        // 应用扩展信息
        s = s + "<应用信息扩展区>" + "\n";
        // 车票子类型
        s = s + "车票子类型："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 68, 69)) + "\n";
        // 车票启用时间
        s = s + "车票启用时间："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 69, 73))
                + "\n";
        // 车票有效区间（开始）
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 73, 77))
                + "\n";
        // 车票有效区间（结束）
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 77, 81))
                + "\n";
        // 轨交系统标识符
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 81, 82))
                + "\n";
        // 轨道交通有效使用时间
        s = s
                + "有效使用时间："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 82, 84))
                + "\n";
        // Prints 84-107 as one block; buildQrCode never writes this range.
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 84, 108))
                + "\n";
        // 发卡方标识
        s = s
                + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 108, 112))
                + "\n";
        s = s
                + ""
                + "";

        // 二维码有效期
        s = s + "二维码有效期："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 112, 116))
                + "\n";
        // 分散因子字段
        s = s + ""
                + HexUtil.toHexString(Arrays.copyOfRange(state, 116, 124))
                + "\n";
        // 应用认证码
        s = s + "应用认证码："
                + HexUtil.toHexString(Arrays.copyOfRange(state, 124, 128))
                + "\n";

        // Every time printed below has eight hours subtracted from its stored seconds.
        s = s
                + "-------------  已减去了8小时  手机真正时间  -------------" + "\n";

        // Bytes 116-119 as seconds, turned into milliseconds before the subtraction.
        long serverRequestTimeMicSeconds = (Long.valueOf(Integer.parseInt(
                HexUtil.toHexString(Arrays.copyOfRange(state, 116, 120)), 16)) * 1000 - /* UTC时间 */8 * 3600 * 1000);
        s = s + "本地请求时间："
                + simpleDateFormat.format(new Date(serverRequestTimeMicSeconds))
                + "\n";

        // Validity in minutes from bytes 122-123, shown as read and converted to milliseconds in
        // the next line.
        int validTime = Integer.parseInt(
                HexUtil.toHexString(new byte[]{state[122], state[123]}), 16);
        s = s + "分散因子时间(单位:分)：" + validTime + "\n";
        // 二维码有效期：生码时间（4）+有效时间（2）
        s = s
                + "二维码过期时间(减去了刷新时间)："
                + simpleDateFormat.format(new Date(serverRequestTimeMicSeconds
                + validTime * 60 * 1000 - refreshSeconds * 1000)) + "\n";
        s = s + "-------------------------------------------------------";
        LogUtil.i("MetroQrCodeOperator128", s);
        return s;
    }

    /**
     * 从第28字节起写入应用区数据 并刷新二维码
     *
     * @param comandBodyBytes 应用区数据
     */
    public static void loadRawState(byte[] comandBodyBytes) {
        // Logs the incoming bytes before the length check.
        LogUtil.i("MetroQrCodeOperator128", ""
                + HexUtil.toHexString(comandBodyBytes));
        // 应用区 第28-67字节
        if (comandBodyBytes.length > 68 - 28) {
            // At most 40 bytes (28 through 67) are allowed. A shorter array overwrites only its
            // own length and leaves the rest, and an empty one still increments the counter.
            LogUtil.e("MetroQrCodeOperator128", "应用区数据长度有误 请检查 长度:"
                    + comandBodyBytes.length);
            throw new MetroQrCodeException(
                    MetroQrCodeExcetpionType.QRCODE_DATA_ERROR, "应用区数据长度有误 请检查");
        }
        writeBytes(28, Arrays.copyOfRange(comandBodyBytes, 0, comandBodyBytes.length));

        // Same sequence as restoreFromCommand: full-window expiry check with a counter increment,
        // then re-signing.
        refreshState(true, true);

        verifyAppAuthCode();
    }

    /**
     * 写入应用信息扩展区并重新计算应用认证码
     */
    public static void buildState(String cardChildType, String activeTime,
                                  String startPeriod, String endPeriod, String rangeMark,
                                  String validDay, String extendMac, String factor) {
        // Field lengths are not checked, so each position after 68 follows the lengths given.
        // Lengths 1, 4, 4, 4, 1 and 2 end at 84, matching buildQrCode's layout.
        int index = 68;
        // 车票子类型
        byte[] _cardChildType = HexUtil.hexToBytes(cardChildType.toUpperCase());
        index = writeBytes(index, _cardChildType);
        // 车票启用时间
        byte[] _activeTime = HexUtil.hexToBytes(activeTime.toUpperCase());
        index = writeBytes(index, _activeTime);
        // 车票有效期开始日期
        byte[] _startPeriod = HexUtil.hexToBytes(startPeriod.toUpperCase());
        index = writeBytes(index, _startPeriod);
        // 车票有效期结束日期
        byte[] _endPeriod = HexUtil.hexToBytes(endPeriod.toUpperCase());
        index = writeBytes(index, _endPeriod);
        // 轨道交通系统标识
        byte[] _rangeMark = HexUtil.hexToBytes(rangeMark.toUpperCase());
        index = writeBytes(index, _rangeMark);
        // 轨道交通有效使用时间
        byte[] _valid = HexUtil.hexToBytes(validDay.toUpperCase());
        index = writeBytes(index, _valid);
        // 扩展标识字段
        byte[] _extendMac = HexUtil.hexToBytes(extendMac.toUpperCase());
        // The extension field goes at a fixed 108 whatever the running index is.
        index = writeBytes(108, _extendMac);
        // 保存分散因子
        byte[] _factor = HexUtil.hexToBytes(factor.toUpperCase());
        // The factor at 116 sets the generation time and validity that refreshState reads next.
        writeBytes(116, _factor);
        // No increment, and the shortened window, as for an offline refresh.
        refreshState(false, false);
        verifyAppAuthCode();
    }

    /**
     * 从原始数据加载二维码并设置过程密钥
     *
     * @param mpassCommand33
     * @param processKey
     */
    public static void loadState(byte[] mpassCommand33, byte[] processKey) {
        // Builds a fresh array from an 80-byte source. Source 0-67 keep their positions, 68-71 go
        // to the expiry at 112-115 and 72-79 to the factor at 116-123, while 68-111 stay zero.
        int index = 0;
        // Stores the caller's array reference, so later changes to that array change the key used
        // here.
        MetroQrCodeOperator.processKey = processKey;
        // The old array is dropped. No refreshState runs, so clock, expiry and counter are not
        // checked and initialized is not changed.
        state = new byte[QRCODE_SIZE];
        writeBytes(index, Arrays.copyOfRange(mpassCommand33, 0, 1));
        index = 1;
        writeBytes(index, Arrays.copyOfRange(mpassCommand33, 1, 7));
        // The inner call returns 17, so the outer call writes source bytes 17-20 to state 17-20.
        writeBytes(writeBytes(7, Arrays.copyOfRange(mpassCommand33, 7, 17)),
                Arrays.copyOfRange(mpassCommand33, 17, 21));
        int bt = 21;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 21, 25));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 25, 27));
        bt += 2;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 27, 28));
        bt += 1;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 28, 29));
        bt += 1;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 29, 33));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 33, 37));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 37, 41));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 41, 45));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 45, 47));
        bt += 2;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 47, 51));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 51, 53));
        bt += 2;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 53, 57));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 57, 59));
        bt += 2;
        // Nine bytes, 59-67, completing the application area.
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 59, 68));
        bt = 112;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 68, 72));
        bt += 4;
        writeBytes(bt, Arrays.copyOfRange(mpassCommand33, 72, 80));
        // Signs the loaded bytes 0-123 with the key just set.
        verifyAppAuthCode();
    }

}
