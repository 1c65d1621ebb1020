/*
 * Manages a QR code session for one user and reports results through an OnQRCodeListener. Setting
 * a listener builds the file cache and authenticates, either from a token cached on disk or
 * through a login request. It then starts two timers: one fetches a displayable code every 15
 * seconds, and one polls for the newest gate passage every 5 seconds. A fetch prefers an unexpired
 * code from the local cache and otherwise asks the server. Each server reply refreshes the cached
 * code list and the device-to-server clock offset, so later fetches compare expiry times against
 * estimated server time.
 */
package com.neusoft.wzqr.wzqrsdk;

import android.content.Context;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.text.TextUtils;

import com.neusoft.wzqr.wzqrsdk.data.AcrossInfo;
import com.neusoft.wzqr.wzqrsdk.data.AcrossType;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeContent;
import com.neusoft.wzqr.wzqrsdk.data.QRCodeError;
import com.neusoft.wzqr.wzqrsdk.data.UserInfo;
import com.neusoft.wzqr.wzqrsdk.listener.OnAcrossListListener;
import com.neusoft.wzqr.wzqrsdk.listener.OnQRCodeListener;
import com.neusoft.wzqr.wzqrsdk.util.Algorithm;
import com.neusoft.wzqr.wzqrsdk.util.DateUtil;
import com.neusoft.wzqr.wzqrsdk.util.file.FileUtil;
import com.neusoft.wzqr.wzqrsdk.util.http.HttpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import stubserver.ServerSettings;

/**
 * 二维码类，用于初始化并绑定二维码监听者以获取二维码
 * 监听者将提供接口以供开发者处理结果
 */

public class QRCode {
    /**
     * Each of these is filled by init from a fixed JSON of API paths and key names, so they stay
     * null until authenticate has run.
     */
    private String URL;                             // 连接前缀
    private String BUILD;
    private String LOGIN_METHOD;
    private String ACROSS_LIST_METHOD;
    private String UCITY;
    private String UCITY_TIME_DIFF;
    private String UCITY_QR_JSON;
    private String GUID_USER_STR;
    private String CHANNEL_STR;
    private String CODE_STR;
    private String MESSAGE_STR;
    private String DATA_STR;
    private String TOKEN_STR;
    private String ITPS_TOKEN_STR;
    private String CONTENT_TYPE_STR;

    /**
     * An empty value means not authenticated: pollLatestAcross does nothing while it is empty, and
     * every request sends it as a header.
     */
    private String ITPS_TOKEN = "";                 // iTPStoken
    /**
     * Holds server time minus local time, and is -1 until a cache read or fetch sets it. For
     * example, if the server began building at 1000 and the local clock reads 990, the offset is
     * 10, and local 996 counts as server time 1006.
     */
    private Long timeDifference = -1L;              // 设备与服务器时间差

    private UserInfo userInfo;                      // 用户信息
    private FileUtil fileUtil;                      // 文件存取

    /**
     * Holds only the list read from the cache in fetchQRCode; the network callback uses its own
     * local list of the same name, so it never assigns this field.
     */
    private JSONArray qrCodeList = new JSONArray(); // 二维码JSON

    private OnQRCodeListener onQRCodeListener;     //二维码更新监听

    private static String authErrorPrefix = "用户验证失败，";           // 验证异常前缀字符串
    private static String qrCodeErrorPrefix = "获取二维码失败，";       // 获取异常前缀字符串
    private static String acrossErrorPrefix = "获取过闸记录失败，";     // 获取异常前缀字符串
    private static String expireErrorPrefix = "格式化二维码过期时间失败,"; //获取二维码过期时间失败异常前缀字符串

    /**
     * Both handlers are created with the no-argument constructor, so they post to the looper of
     * the thread that constructed this object.
     */
    private Handler handler = new Handler();//轮询handler

    private TimerTask refreshTask; //刷新任务，刷新二维码
    private Timer timer = null;//刷新，获取时钟

    private TimerTask acrossTask; //轮询过闸任务信息
    private Timer acrossTimer = null;//轮询，获取时钟

    private Handler mainHandler = new Handler();//刷新二维码用

    /**
     * True while a login request is in flight, and reAuth does nothing while it is set; it goes
     * false when the login succeeds or fails.
     */
    private boolean requesting = false;

    private Context context;                         // 上下文

    public static  OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * 构造
     *
     * @param userInfo 用户信息
     * @param context 上下文
     */
    public QRCode(UserInfo userInfo, Context context) {
        this.userInfo = userInfo;
        this.context = context;
    }

    /**
     * 解析Interconfig生成变量中的URL与api接口
     */
    private void init() {
        // Keys b through o feed the fields below, and the 'url' entry is never read.
        String interconfig = "{'url':'http://203.0.113.10:10240','b':'/itps/api/sdk/qr/build','c':'/itps/api/sdk/user/tp/{channel}/login','d':'/itps/api/sdk/qr/across/list','e':'ucity','f':'ucity-qr-time-difference','g':'ucity-qr-json','h':'GuidUser','i':'Channel','j':'Code','k':'Data','l':'Token','m':'Message','n':'iTPS_TOKEN','o':'application/json'}";
        try {
            JSONObject interJson = new JSONObject(interconfig);
            URL = ServerSettings.baseUrl(context); // the setting takes the place of the config's "url"
            BUILD = interJson.getString("b");
            LOGIN_METHOD = interJson.getString("c");
            ACROSS_LIST_METHOD = interJson.getString("d");
            UCITY = interJson.getString("e");
            UCITY_TIME_DIFF = interJson.getString("f");
            // Appending the user GUID gives each user a separate QR cache entry.
            UCITY_QR_JSON = interJson.getString("g") + userInfo.getGuidUser();
            GUID_USER_STR = interJson.getString("h");
            CHANNEL_STR = interJson.getString("i");
            CODE_STR = interJson.getString("j");
            DATA_STR = interJson.getString("k");
            TOKEN_STR = interJson.getString("l");
            MESSAGE_STR = interJson.getString("m");
            ITPS_TOKEN_STR = interJson.getString("n");
            CONTENT_TYPE_STR = interJson.getString("o");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口开发者设计二维码接口监听处理二维码列表或者异常
     *
     * @param onQRCodeListener 开发者自定义的二维码接口监听
     */
    public void setOnQRCodeListener(OnQRCodeListener onQRCodeListener) {
        // fileUtil is first created here, so reAuth, clearAuthInfo and clearQRCodeCache depend on
        // this method having run.
        fileUtil = FileUtil.builder(context);
        // Stops the previous listener's timers before the listener is replaced, so two sets of
        // polling never run at once.
        if (this.onQRCodeListener != null) {
            cancel();
        }
        this.onQRCodeListener = onQRCodeListener;

        authenticate();
    }

    /**
     * 重设用户信息
     *
     * @param userInfo 用户信息
     */
    public void reAuth(UserInfo userInfo) {
        this.userInfo = userInfo;
        reAuth();
    }

    /**
     * 重设认证
     */
    public void reAuth() {
        // Ignored while a login is pending, which stops a second login from being started over the
        // first.
        if (!requesting){
            ITPS_TOKEN = "";
            // Uses the same key that authenticate reads and writes, so the next authenticate
            // cannot reuse the old token and must log in.
            fileUtil.clearAuth("wzitpstoken" + userInfo.getGuidUser());
            // The timers are cancelled first so that authenticate creates fresh ones when it
            // starts polling again.
            cancel();
            authenticate();
        }
    }

    /**
     * 清除认证信息
     */
    public void clearAuthInfo() {
        ITPS_TOKEN = "";
        fileUtil.clearAuth("wzitpstoken" + userInfo.getGuidUser());
    }

    /**
     * 强制刷新二维码
     */
    public void refreshQRCode(){
        // Runs on the caller's thread; the result still reaches the listener through
        // onQRCodeRefresh or onError.
        fetchQRCode();
    }

    /**
     * 清除二维码缓存
     */
    public void clearQRCodeCache() {
        // UCITY_QR_JSON is set only by init, so this works only after a listener has been set.
        fileUtil.clearAuth(UCITY_QR_JSON);
    }

    /* ---------------对外接口定义--------------- */



    /**
     * 取消轮询
     */
    public void cancel() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so each is nulled and the
        // start methods build new ones.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (acrossTimer != null) {
            acrossTimer.cancel();
            acrossTimer = null;
        }
        if (acrossTask != null) {
            acrossTask.cancel();
            acrossTask = null;
        }
    }

    // 开启二维码轮询
    private void startRefreshing() {
        // A null check reuses an existing task; after cancel both task and timer are null, so new
        // ones are made.
        if (refreshTask == null) refreshTask = new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only posts; fetchQRCode and the listener callbacks run on the
                // mainHandler thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchQRCode();
                    }
                });
            }
        };
        if (timer == null) timer = new Timer();
        // The first fetch runs at once, then one runs every 15000 ms.
        timer.schedule(refreshTask, 0, 15000);
    }

    // 开始轮询过闸信息
    private void startAcrossPolling() {
        if (acrossTask == null) acrossTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pollLatestAcross();
                    }
                });
            }
        };
        if (acrossTimer == null) acrossTimer = new Timer();
        // The first poll waits 5000 ms, then one runs every 5000 ms.
        acrossTimer.schedule(acrossTask, 5000, 5000);
    }

    /**
     * 根据Token进行用户验证,若Token不存在则先获取Token
     * 获取二维码列表并取得待显示二维码与时间
     */
    private void authenticate(){
        // Re-reads the config and base URL on each call, so a changed ServerSettings value takes
        // effect on the next reAuth.
        init();
        // 从文件读取缓存的token
        ITPS_TOKEN = fileUtil.readString("wzitpstoken" + userInfo.getGuidUser());

       // A cached token is used without checking it with the server; it is replaced only by reAuth
       // or clearAuthInfo.
       if (!TextUtils.isEmpty(ITPS_TOKEN)) {
            onQRCodeListener.onInitSuccess();
            startRefreshing();
            startAcrossPolling();
        } else {
            requesting = true;

            final QRCode outer = this;
            // The {channel} placeholder in the login path is replaced with the user's channel
            // before posting.
            new HttpUtil(this, context)
                    .addUrl(URL + LOGIN_METHOD.replace("{channel}",userInfo.getChannel()))
                    .addParameter(GUID_USER_STR, userInfo.getGuidUser())
                    .addParameter(CHANNEL_STR, userInfo.getChannel())
                    .addResult(new HttpUtil.Result() {
                        @Override
                        public void ok(Object object) {
                            requesting = false;

                            try {
                                ITPS_TOKEN = ((JSONObject) object).getString(TOKEN_STR);
                                // The third argument is 7*24*60*60 = 604800, one week in seconds.
                                fileUtil.write("wzitpstoken" + userInfo.getGuidUser(), ITPS_TOKEN, 7 * 24 * 60 * 60);
                                onQRCodeListener.onInitSuccess();
                                startRefreshing();
                                startAcrossPolling();
                            } catch (JSONException e) {
                                // A reply without the Token key is reported as 8400, and polling
                                // does not start.
                                outer.error(8400, authErrorPrefix + e.getMessage());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(int errorCode, String errorMsg) {
                            // -1 is turned into the login error code 8400 before the listener sees
                            // it.
                            if (errorCode == -1)
                                errorCode = 8400;
                            outer.error(errorCode, errorMsg);

                            requesting = false;
                        }
                    }).post();
        }
    }

    /**
     * 获取二维码
     * 先从本地获取二维码，若不存在或过期或返回异常，则去服务器获取新二维码
     */
    private void fetchQRCode() {
        Boolean validQR = false;

        // NFC being on is only reported as 8800; the fetch still goes on.
        if (isNfcEnabled())
            error(8800, "请关闭NFC,以便正常使用二维码乘车");

        /*第一步，尝试从本地读取二维码与时间差*/
        JSONArray qrCodes = readQRCodeCache(UCITY_QR_JSON);
        String timeDifferenceStr = readCache(UCITY_TIME_DIFF);
        // If either cache is missing, the empty branch falls straight through to the network step.
        if (timeDifferenceStr == null || qrCodes == null) {//二维码缓存与时间差缓存不存在，直接发http请求获取二维码
        } else {
            qrCodeList = qrCodes;
            try {//读到正确缓存的时间差
                timeDifference = Long.parseLong(timeDifferenceStr);
            } catch (NumberFormatException e) {//解析失败则将时间差初始化为0并写入缓存
                // An unparseable offset is reset to 0 and written back so the next read parses.
                timeDifference = 0L;
                write(UCITY_TIME_DIFF, String.valueOf(timeDifference));
            }

            // qrCodeNum counts entries not yet examined. With 3 cached codes and the first valid,
            // it breaks at 2 and returns without a request. With the last valid or none valid it
            // ends at 0, so the network step runs. An empty list also gives 0.
            int qrCodeNum = qrCodeList.length();
            //遍历本地二维码JSON，寻找未过期的二维码
            for (int i = 0; i < qrCodeList.length(); i++) {
                qrCodeNum--;
                try {
                    JSONObject listQRCodeDetail = (JSONObject) qrCodeList.get(i);
                    String qrCodeContent = listQRCodeDetail.getString("Content");     //二维码内容
                    // A code counts as unexpired when its expiry exceeds local time plus
                    // timeDifference, for example 1005 against 996 + 10 = 1006 is expired.
                    Long qrCodeExpiredTime = 0L; //二维码过期时间
                    //解析二维码过期时间
                    try {
                        qrCodeExpiredTime = DateUtil.getDateTime(listQRCodeDetail.getString("TimeInvalid")); //初始化二维码过期时间（按本地时钟）
                    } catch (ParseException exp) {
                        // An unparseable expiry is set 300 ahead of estimated server time and
                        // reported as 8401, so the code can still be shown.
                        qrCodeExpiredTime = DateUtil.getCurrentTimestamp() + timeDifference + 5 * 60;       //按时间差模拟初始化二维码过期时间(勉强可用)
                        error(8401, expireErrorPrefix + exp.getMessage());
                    }

                    //若未过期，通知监听者刷新二维码
                    if (qrCodeExpiredTime > (DateUtil.getCurrentTimestamp() + timeDifference)) {
                        onQRCodeListener.onQRCodeRefresh(new QRCodeContent(qrCodeContent, qrCodeExpiredTime));
                        validQR = true;
                        break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    error(8401, expireErrorPrefix + e.getMessage());
                    e.printStackTrace();
                }
            }
            //若JSON中存在未经验证的二维码，则跳过网络获取
            if (qrCodeNum >= 1) return;
        }

        /*第二步:网络获取*/
        final Boolean valid = validQR;
        final QRCode outer = this;
        // valid tells the callback whether the cache already showed a code, in which case the
        // reply only refreshes the caches.
        new HttpUtil(this, context)
                .addUrl(URL + BUILD)
                .addHeader(ITPS_TOKEN_STR, ITPS_TOKEN)
                .addParameter("ChannelOrder", userInfo.getChannel())
                .addResult(new HttpUtil.Result() {
                    @Override
                    public void ok(Object object) {
                        try {
                            JSONObject response = (JSONObject) object;
                            //须以服务器时间为准，更新本地时间差
                            try {
                                // The server's build start time resets the offset, for example a
                                // build time of 2000 with a local time of 1990 gives 10.
                                Long timestampBuilding = DateUtil.getDateTime(response.getString("TimeBeginBuild"));//二维码生成的开始时间
                                //设置时间差
                                timeDifference = timestampBuilding - DateUtil.getCurrentTimestamp();
                            } catch (ParseException exp) {
                                outer.error(0, expireErrorPrefix + exp.getMessage());
                                //时间差归零
                                timeDifference = 0L;
                            }
                            // The offset is saved before the list, so the next cache read uses the
                            // same clock estimate.
                            write(UCITY_TIME_DIFF, String.valueOf(timeDifference));
                            //刷新二维码缓存
                            JSONArray qrCodeList = response.getJSONArray("ListQRCodeDetail");
                            // The whole reply list replaces the cache, even when a code was
                            // already shown from the old cache.
                            write(UCITY_QR_JSON, qrCodeList);
                            //若本地存在可用二维码，到此为止吧~
                            if (valid) return;
                            // 按顺序依次遍历整个JSON以寻找未过期的二维码
                            for (int i = 0; i < qrCodeList.length(); i++) {
                                JSONObject listQRCodeDetail = (JSONObject) qrCodeList.get(i);
                                Long TimeInvalid;
                                try {
                                    TimeInvalid = DateUtil.getDateTime(listQRCodeDetail.getString("TimeInvalid"));
                                } catch (ParseException exp) {
                                    outer.error(8401, acrossErrorPrefix + exp.getMessage());
                                    // Same 300 fallback as the cache path, so a code with a bad
                                    // date is treated as valid.
                                    TimeInvalid = DateUtil.getCurrentTimestamp() + timeDifference + 5 * 60;
                                }
                                // The first code in reply order that is still unexpired is shown;
                                // if none is, the listener is not notified.
                                if (TimeInvalid > (DateUtil.getCurrentTimestamp() + timeDifference)) {
                                    onQRCodeListener.onQRCodeRefresh(new QRCodeContent(listQRCodeDetail.getString("Content"), TimeInvalid));
                                    return;
                                }
                            }
                        } catch (ParseException | JSONException exp) {
                            outer.error(8401, acrossErrorPrefix + exp.getMessage());
                            exp.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        // 4206 stops both timers, but the error is still reported below.
                        if(errorCode == 4206) {
                            cancel();
                        }
                        // -1 is turned into the fetch error code 8401.
                        if (errorCode == -1)
                            errorCode = 8401;
                        outer.error(errorCode, qrCodeErrorPrefix + errorMsg);
                    }
                }).post();
    }

    /**
     * 获取过闸记录,OnAcrossListListener将处理
     *
     * @param index 获取记录起始页码
     * @param count 获取数量
     * @param onAcrossListListener 获取记录监听
     */
    public void getAcrossList(int index, int count, final OnAcrossListListener onAcrossListListener) {
        // Sends the current token with no check that it is set; Index and Count are passed through
        // unchanged.
        new HttpUtil(this, context)
                .addUrl(URL + ACROSS_LIST_METHOD)
                .addHeader(ITPS_TOKEN_STR, ITPS_TOKEN)
                .addParameter("Index", index)
                .addParameter("Count", count)
                .addParameter("ChannelOrder",userInfo.getChannel())
                .addResult(new HttpUtil.Result() {
                    @Override
                    public void ok(Object object) {
                        try {
                            JSONObject response = (JSONObject) object;
                            JSONArray dataArray = response.getJSONArray("Items");
                            ArrayList<AcrossInfo> acrossInfoList = new ArrayList<>();
                            for (int i = 0; i < dataArray.length(); ++i) {
                                JSONObject aData = dataArray.getJSONObject(i);
                                AcrossType type = AcrossType.fromInt(aData.getInt("Type"));
                                String station = aData.getString("Station");
                                String lineName = aData.getString("StationName");
                                // Marks each listed passage as seen, so pollLatestAcross will not
                                // report it again.
                                write("GateRecord" + aData.getString("GuidAcross"), "1");


                                AcrossInfo acrossInfo = new AcrossInfo();
                                acrossInfo.setType(type);
                                acrossInfo.setStationCodeAcross(station);
                                acrossInfo.setStationNameAcross(lineName);
                                // A bad TimeAcross raises ParseException, which drops the whole
                                // page and reports 8402.
                                acrossInfo.setTimeAcross(parseDateTime(aData.getString("TimeAcross")));
                                acrossInfo.setGuidAcross(aData.getString("GuidAcross"));

                                acrossInfoList.add(acrossInfo);
                            }
                            onAcrossListListener.onResponse(acrossInfoList);
                        } catch (JSONException exp) {
                            exp.printStackTrace();
                            onAcrossListListener.onError(new QRCodeError(8402, "获取过闸失败，" + exp.getMessage()));
                        } catch (ParseException exp) {
                            exp.printStackTrace();
                            onAcrossListListener.onError(new QRCodeError(8402, "获取过闸失败，" + exp.getMessage()));
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        if(errorCode == 4206) {
                            cancel();
                        }
                        if (errorCode == -1)
                            errorCode = 8402;
                        // -1 becomes 8402, and errors go to the caller's listener, not
                        // onQRCodeListener.
                        onAcrossListListener.onError(new QRCodeError(errorCode, "获取过闸失败，" + errorMsg));
                    }
                }).post();
    }

    /*---------------私有方法定义---------------*/
    private void write(String path, byte[] object) {
        // Every cache write goes through Algorithm.xor, and readCache decodes with
        // Algorithm.xorDislocation.
        fileUtil.write(path, Algorithm.xor(object));
    }

    private void write(String path, String object) {
        // Uses the platform's default charset, matching the new String in readCache.
        write(path, object.getBytes());
    }

    private void write(String path, JSONArray object) {
        write(path, object.toString());
    }

    private String readCache(String path) {
        // Returns null when the decode step yields null, which callers treat as missing.
        byte[] result = Algorithm.xorDislocation(fileUtil.readBytes(path));
        return result != null ? new String(result) : null;
    }

    /**
     * 将指定路径中的JSON字符串转换为JSONArray
     *
     * @param path JSON存放路径
     * @return 将JSON字符串转换的JSONArray
     */
    private JSONArray readQRCodeCache(String path) {
        JSONArray jsonArray = null;
        String qrcache = readCache(path);
        if (qrcache != null) {
            try {
                jsonArray = new JSONArray(qrcache);
            } catch (JSONException exp) {
                // Content that cannot be parsed as JSON is deleted, so later fetches go to the
                // network.
                fileUtil.clearAuth(path);
            }
        }
        return jsonArray;
    }

    private void error(int errorCode, String errorMsg) {
        // Needs onQRCodeListener to be set; every fetch and polling error is passed through here.
        onQRCodeListener.onError(new QRCodeError(errorCode, errorMsg));
    }

    private boolean isNfcEnabled() {
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        // A device without an NFC adapter counts as disabled.
        return nfcAdapter != null && nfcAdapter.isEnabled();
    }

    private Date parseDateTime(String date) throws ParseException {
        // A new formatter is built on each call and uses the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.parse(date);
    }

    private void pollLatestAcross() {
        // Skips the poll while the token is empty, for example after clearAuthInfo.
        if (!TextUtils.isEmpty(ITPS_TOKEN)) {
            final QRCode outer = this;
            // Index 1 with Count 1 asks for the single most recent passage.
            new HttpUtil(this, context)
                .addUrl(URL + ACROSS_LIST_METHOD)
                .addHeader(ITPS_TOKEN_STR, ITPS_TOKEN)
                .addParameter("Index", 1)
                .addParameter("Count",1)
                .addParameter("ChannelOrder", userInfo.getChannel())
                .addResult(new HttpUtil.Result() {
                    @Override
                    public void ok(Object object) {
                        try {
                            JSONObject response = (JSONObject) object;
                            JSONArray dataArray = response.getJSONArray("Items");
                            if (dataArray.length() > 0) {
                                JSONObject aData = dataArray.getJSONObject(0);
                                // Passages already marked, by this poll or by getAcrossList, are
                                // skipped.
                                if (!hasGateRecord(aData)) {
                                    // Old passages are ignored, so only a recent one is announced.
                                    if (isValid(aData.getString("TimeAcross"))) {
                                        AcrossType type = AcrossType.fromInt(aData.getInt("Type"));
                                        String station = aData.getString("Station");
                                        String stationName = aData.getString("StationName");
                                        // The marker is written before the callback, so a later
                                        // poll will not report this passage again even if the
                                        // listener throws.
                                        write("GateRecord" + aData.getString("GuidAcross"), "1");

                                        AcrossInfo acrossInfo = new AcrossInfo();
                                        acrossInfo.setType(type);
                                        acrossInfo.setStationCodeAcross(station);
                                        acrossInfo.setStationNameAcross(stationName);
                                        acrossInfo.setTimeAcross(parseDateTime(aData.getString("TimeAcross")));
                                        acrossInfo.setGuidAcross(aData.getString("GuidAcross"));
                                        onQRCodeListener.onAcrossStation(acrossInfo);
                                    }
                                }
                            }
                        } catch (JSONException exp) {
                            outer.error(8402, exp.getMessage());
                            exp.printStackTrace();
                        } catch (ParseException exp) {
                            outer.error(8402, exp.getMessage());
                            exp.printStackTrace();
                        }
                    }

                    @Override
                    public void error(int errorCode, String errorMsg) {
                        if(errorCode == 4206) {
                            cancel();
                        }
                        if (errorCode == -1)
                            errorCode = 8402;
                        outer.error(errorCode, errorMsg);
                    }
                })
                .post();
        }
    }

    private String lineName(String line) {
        // Maps "01" and "02" to line labels; any other code gives an empty string.
        String retVal = "";
        switch (line) {
            case "01":
                retVal = "1号线";
                break;
            case "02":
                retVal = "2号线";
                break;
        }
        return retVal;
    }

    private boolean hasGateRecord(JSONObject aData) throws JSONException {
        // Any decodable marker counts as seen; the stored value is not checked.
        return readCache("GateRecord" + aData.getString("GuidAcross")) != null;
    }

    private boolean isValid(String timeAcross) throws ParseException {
        // Compares current epoch seconds with DateUtil.getDateTime of the passage time and is true
        // when the difference is below 600.
        return (new Date().getTime() / 1000 - DateUtil.getDateTime(timeAcross)) < 600;
    }
}
