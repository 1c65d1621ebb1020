/*
 * Keeps the signed-in user's profile, tokens and assorted per-user flags in one process-wide
 * singleton, caching values in fields and persisting most of them through SharePreferenceUtils,
 * with ACache as a second store. Readers check the field first, then shared preferences, then
 * ACache, so a value is found if either store still holds it. Day-ticket QR state lives in a
 * DayTickBean stored under the user's mobile number, while the other QR fields ride on the
 * GetUserInfoRes object, which saveUserInfo carries over from the previous copy. loginOut clears
 * the stores and the in-memory login state, tears down the ticketing SDKs and starts two
 * background logout requests built from the stored third-party tokens.
 */
package com.app.shanghai.metro.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.DayTickBean;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.bwton.yisdk.BwtSYXSdk;
import com.mpaas.mas.adapter.api.MPLogger;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.zenvono.library.SHQRCode128;
import com.obneto.iafc.intercon.Comm;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class AppUserInfoUitl {
    /**
     * Cached profile; null until getUserInfo loads it from a store or saveUserInfo sets it, and
     * reset to null by loginOut.
     */
    private GetUserInfoRes getUserInfoRes;
    /**
     * An empty value means "not loaded or not logged in"; getAuthToken and isLogin both reload it
     * lazily from the two stores.
     */
    public String authToken = "";
    private String deliveryToken = "";
    private String alipayAccesToken = "";
    private String alipayUserId = "";
    /**
     * Held in memory only: never written to either store, so it is lost when the process restarts;
     * loginOut resets it to an empty string.
     */
    private String accessToken;
    private boolean isPrivacy;
    /**
     * In-memory mirror of the REFRESH preference; only a true value short-circuits the read in
     * getIsNeedRefresh.
     */
    private boolean isNeedRefresh;
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a reference
     * whose construction it cannot yet see.
     */
    private static volatile AppUserInfoUitl Instance;
    /**
     * These key names are used in both shared preferences and ACache, so each value can be read
     * back from either store.
     */
    private static final String USERINFO = "USERINFO";
    private static final String AUTHTOKEN = "AUTHTOKEN";
    private static final String DELIVERYTOKEN = "DELIVERYTOKEN";
    private static final String REFRESH = "REFRESH";
    private static final String Privacy = "Privacy";
    private static final String Achievenment = "Achievenment";
    private static final String Driver = "Driver";
    private static final String isDayOpen = "isDayOpen";
    private static final String beijingAuth = "beiJingAuth";
    /**
     * These two and alipayAccesToken/alipayUserId are held in memory only; loginOut does not reset
     * them, so the logout requests it starts can still read them.
     */
    private String alipayAccesTokenNanJing = "";
    private String alipayUserIdNanJing = "";
    private String hangZhouCardNo = "";
    private onPrivceSureListener onPrivceSureListener;
    public String dayTickOpenCode = "";
    /**
     * Chooses the source getCurrentQrCodeIndex reads: the profile object when true, the per-mobile
     * DayTickBean when false.
     */
    public boolean isCurrentFamilyPage;

    /**
     * Callback that savePrivacy fires after the new consent value has been written to both stores.
     */
    public interface onPrivceSureListener {
        void onPriviceSure();
    }

    public void setOnPrivceSureListener(AppUserInfoUitl.onPrivceSureListener onPrivceSureListener) {
        this.onPrivceSureListener = onPrivceSureListener;
    }

    /**
     * The outer check avoids locking once the instance exists; the inner check stops two threads
     * that both saw null from creating two instances.
     */
    public static AppUserInfoUitl getInstance() {
        if (Instance == null) {
            synchronized (AppUserInfoUitl.class) {
                if (Instance == null)
                    Instance = new AppUserInfoUitl();
            }
        }
        return Instance;
    }

    /**
     * A response is saved only when it has a non-empty userMobile. The locally kept QR, nickname,
     * family, coupon and page fields are copied from the current cached object onto the incoming
     * one, so a fresh server response never resets them. For example, with a cached
     * currentQrCodeIndex of 3, an incoming object holding 0 is stored with 3. When the argument is
     * the cached object itself, as in the setters below, the copies change nothing and the call
     * just persists it. Every exception in the body is swallowed.
     */
    public void saveUserInfo(GetUserInfoRes res) {
        try {
            if (res != null && !TextUtils.isEmpty(res.userMobile)) {
                if (getUserInfoRes != null) {
                    res.currentQrCodeIndex = getUserInfoRes.currentQrCodeIndex;
                    res.cardNickName = getUserInfoRes.cardNickName;
                    res.isActiveFamily = getUserInfoRes.isActiveFamily;
                    res.isLvBo = getUserInfoRes.isLvBo;
                    res.couponCount = getUserInfoRes.couponCount;
                    res.currentPage = getUserInfoRes.currentPage;
                    res.openClickType = getUserInfoRes.openClickType;
                }
                // The cache is replaced before the writes, so getters see the new object even if a
                // write throws.
                getUserInfoRes = res;
                SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, res);
                ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(USERINFO, res);
            } else {
                Log.e("userinfo 异常", res.toString());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Marks the cached profile as certified and writes it to shared preferences only; the ACache
     * copy is not updated. Assumes getUserInfo returns a profile.
     */
    public void saveIsCerity() {
        getUserInfo().isCertBody = "1";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
    }

    /**
     * Sets the pay type to "metropay", so checkIsUnionPay returns false and getSdkPayType returns
     * 1 afterwards. Persisted to shared preferences only.
     */
    public void saveIsOpenAlipay() {
        if (getUserInfo() != null) {
            getUserInfo().isOpenMetropay = "1";
            getUserInfo().metropayType = "metropay";
            SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
        }
    }

    /**
     * Synchronized so concurrent callers load the profile once. Shared preferences are tried
     * before ACache; the result may still be null when neither holds a profile, and ACache read
     * errors are ignored.
     */
    public synchronized GetUserInfoRes getUserInfo() {
        if (getUserInfoRes == null) {
            getUserInfoRes = SharePreferenceUtils.getSharePerfenceSecret(USERINFO, GetUserInfoRes.class);
        }
        if (getUserInfoRes == null) {
            try {
                getUserInfoRes = (GetUserInfoRes) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(USERINFO);
            } catch (Exception e) {
            }
        }
        return getUserInfoRes;
    }

    /**
     * Returns an empty string when no profile can be loaded. This value is also the storage key
     * for the DayTickBean and the prefix of the SDK card keys below.
     */
    public String getMobile() {
        if (getUserInfoRes == null) {
            getUserInfoRes = getUserInfo();
        }
        return getUserInfoRes == null ? "" : getUserInfoRes.userMobile;
    }


    /**
     * True whenever a profile exists and its type is anything other than "metropay", so
     * "wechatmetropay" also yields true; false without a profile.
     */
    public boolean checkIsUnionPay() {
        if (getUserInfo() == null) {
            return false;
        } else {
            return !StringUtils.equals("metropay", getUserInfo().metropayType);
        }
    }

    /**
     * Returns the same value as getMetroPayType.
     */
    public String getOpenCode() {
        return getUserInfo() != null ? getUserInfo().metropayType : "";
    }

    /**
     * Lookup order is field, then shared preferences, then ACache; ACache errors are swallowed. If
     * all three are empty it logs the OS release and device model and returns the empty value.
     */
    public synchronized String getAuthToken() {
        if (TextUtils.isEmpty(authToken)) {
            authToken = SharePreferenceUtils.getString(AUTHTOKEN);
        }
        if (TextUtils.isEmpty(authToken)) {
            try {
                authToken = ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(AUTHTOKEN);
            } catch (Exception e) {
            }

        }
        if (TextUtils.isEmpty(authToken)) {
            LogUtil.d("authToken", "登录信息不存在,重新登录" + android.os.Build.VERSION.RELEASE + android.os.Build.MODEL);
        }
        return authToken;
    }

    /**
     * Writes the field and both stores; an ACache failure is ignored, so shared preferences may
     * hold the token while ACache does not.
     */
    public synchronized void saveAuthToken(String authToken) {
        this.authToken = authToken;
        SharePreferenceUtils.putString(AUTHTOKEN, authToken);
        try {
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(AUTHTOKEN, authToken);
        } catch (Exception e) {
        }
        LogUtil.d("authToken", "用户登录成功记录authToken" + android.os.Build.VERSION.RELEASE + android.os.Build.MODEL);
    }

    /**
     * Unlike the auth token, this token falls back only to shared preferences. The log masks the
     * value, showing "***" when one is present.
     */
    public String getDeliveryToken() {
        if (TextUtils.isEmpty(deliveryToken)) {
            deliveryToken = SharePreferenceUtils.getString(DELIVERYTOKEN);
        }
        LogUtil.i("deliveryToken", (TextUtils.isEmpty(deliveryToken) ? "" : "***") + "---");
        return deliveryToken;
    }

    /**
     * Persisted to shared preferences only; loginOut does not remove it.
     */
    public void saveDeliveryToken(String deliveryToken) {
        this.deliveryToken = deliveryToken;
        SharePreferenceUtils.putString(DELIVERYTOKEN, deliveryToken);
    }

    public String getHangZhouCardNo() {
        return hangZhouCardNo;
    }

    public void setHangZhouCardNo(String hangZhouCardNo) {
        this.hangZhouCardNo = hangZhouCardNo;
    }

    public String getAlipayAccesTokenNanJing() {
        return alipayAccesTokenNanJing;
    }

    public void saveAlipayAccesTokenNanJing(String alipayAccesTokenNanJing) {
        this.alipayAccesTokenNanJing = alipayAccesTokenNanJing;
    }

    public String getAlipayUserIdNanJing() {
        return alipayUserIdNanJing;
    }

    public void saveAlipayUserIdNanJing(String alipayUserIdNanJing) {
        this.alipayUserIdNanJing = alipayUserIdNanJing;
    }

    /**
     * Delegates to getAuthToken when the field is empty, so a token kept in either store counts as
     * logged in even after a process restart.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(authToken)) {
            authToken = getAuthToken();
        }
        return !TextUtils.isEmpty(authToken);
    }

    public boolean isCertBody() {
        return getUserInfo() != null ? StringUtils.equals("1", getUserInfo().isCertBody) : false;
    }

    /**
     * Synchronized with getAuthToken, saveAuthToken and getUserInfo, so none of them can reload a
     * value midway through the clearing. Shared-preference keys not listed here, such as the
     * privacy, tip, delivery-token and per-mobile day-ticket entries, survive a logout.
     */
    public synchronized void loginOut() {
        SharePreferenceUtils.remove(USERINFO);
        SharePreferenceUtils.remove(AUTHTOKEN);
        SharePreferenceUtils.remove("TicketType");
        SharePreferenceUtils.remove("openList");
        SharePreferenceUtils.remove("trainRemindModel");
        SharePreferenceUtils.remove("stationRemind");
        SharePreferenceUtils.remove("loginType");
        accessToken = "";
        // One try block covers all five calls, so an exception from any of them skips the ones
        // after it, including the ACache removals.
        try {
            Comm.unInitSDK(MockLauncherApplicationAgent.getInstance().getApplicationContext());
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(AUTHTOKEN);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(USERINFO);
            BwtSYXSdk.getInstance().clearCache();
            RPSDK.getInstance().getService().cleanUserInfo();
        } catch (Exception e) {
        }
        LogUtil.d("authToken", "用户退出清除登录信息" + android.os.Build.VERSION.RELEASE + android.os.Build.MODEL);
        // Clears the user id attached to the logging library.
        MPLogger.setUserId(null);
        // Both logout requests return at once; their work runs later on an io thread.
        loginOutHzQr();
        loginOutNjQr();
        // The in-memory profile and token are cleared last; the next getUserInfo or getAuthToken
        // call finds both stores emptied and returns null or an empty value.
        getUserInfoRes = null;
        authToken = "";
    }


    /**
     * Builds an account-logout model, runs it through InsideOperationService on an io thread and
     * delivers the result to the main thread, where it is ignored. Errors are only logged.
     */
    public void loginOutHzQr() {
        Observable.create(new ObservableOnSubscribe<AccountLogoutModel>() {
            @Override
            public void subscribe(ObservableEmitter<AccountLogoutModel> emitter) {
                AccountLogoutModel accountLogoutModel = new AccountLogoutModel();
                accountLogoutModel.setAppKey("");
                accountLogoutModel.setThirdPartyApp(true);
                // The authorized logout is used only when both the access token and the user id
                // are non-empty; otherwise both fields are sent as empty strings with open-auth
                // login off.
                if (!TextUtils.isEmpty(getAlipayAccesToken()) && !TextUtils.isEmpty(getAlipayUserId())) {
                    accountLogoutModel.setOpenAuthLogin(true);
                    accountLogoutModel.setAuthToken(getAlipayAccesToken());
                    accountLogoutModel.setAlipayUserId(getAlipayUserId());
                } else {
                    accountLogoutModel.setOpenAuthLogin(false);
                    accountLogoutModel.setAuthToken("");
                    accountLogoutModel.setAlipayUserId("");
                }
                // Emits a single model and never calls onComplete; the map step runs once for that
                // item.
                emitter.onNext(accountLogoutModel);
            }
        }).map(new Function<AccountLogoutModel, OperationResult>() {
            @Override
            public OperationResult apply(AccountLogoutModel accountLogoutModel) {
                // Blocking service call; it runs off the main thread because subscribeOn moves the
                // whole chain onto Schedulers.io().
                return InsideOperationService.getInstance().startAction(MockLauncherApplicationAgent.getInstance().getApplicationContext(), accountLogoutModel);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperationResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(OperationResult status) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("SJBusTicketPresenter", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    /**
     * Same flow as loginOutHzQr, but built from the NanJing access token and user id.
     */
    public void loginOutNjQr() {
        Observable.create(new ObservableOnSubscribe<AccountLogoutModel>() {
            @Override
            public void subscribe(ObservableEmitter<AccountLogoutModel> emitter) {
                AccountLogoutModel accountLogoutModel = new AccountLogoutModel();
                accountLogoutModel.setAppKey("");
                accountLogoutModel.setThirdPartyApp(true);
                if (!TextUtils.isEmpty(getAlipayAccesTokenNanJing()) && !TextUtils.isEmpty(getAlipayUserIdNanJing())) {
                    accountLogoutModel.setOpenAuthLogin(true);
                    accountLogoutModel.setAuthToken(getAlipayAccesTokenNanJing());
                    accountLogoutModel.setAlipayUserId(getAlipayUserIdNanJing());
                } else {
                    accountLogoutModel.setOpenAuthLogin(false);
                    accountLogoutModel.setAuthToken("");
                    accountLogoutModel.setAlipayUserId("");
                }
                emitter.onNext(accountLogoutModel);
            }
        }).map(new Function<AccountLogoutModel, OperationResult>() {
            @Override
            public OperationResult apply(AccountLogoutModel accountLogoutModel) {
                return InsideOperationService.getInstance().startAction(MockLauncherApplicationAgent.getInstance().getApplicationContext(), accountLogoutModel);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperationResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(OperationResult status) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("SJBusTicketPresenter", String.valueOf(throwable.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    /**
     * Keeps the field and the preference in step so either can answer getIsNeedRefresh.
     */
    public void setRefresh(boolean refresh) {
        this.isNeedRefresh = refresh;
        SharePreferenceUtils.putBoolean(REFRESH, refresh);
    }

    /**
     * A cached true returns at once; a cached false rereads the preference, which defaults to
     * false, so a value written by another path is still picked up.
     */
    public boolean getIsNeedRefresh() {
        if (isNeedRefresh) {
            return isNeedRefresh;
        }
        isNeedRefresh = SharePreferenceUtils.getBoolean(REFRESH, false);
        return isNeedRefresh;
    }

    /**
     * Changes the type on the cached profile, then saveUserInfo writes it to both stores.
     */
    public void setMetropayType(String metropayType) {
        if (getUserInfo() != null) {
            getUserInfo().metropayType = metropayType;
            saveUserInfo(getUserInfo());
        }
    }

    public String getMetroPayType() {
        GetUserInfoRes userInfoRes = getUserInfo();
        return userInfoRes != null ? userInfoRes.metropayType : "";
    }

    public String getUserId() {
        GetUserInfoRes userInfoRes = getUserInfo();
        return userInfoRes != null ? userInfoRes.userId : "";
    }

    public void saveAlipayAccesToken(String alipayAccesToken) {
        this.alipayAccesToken = alipayAccesToken;
    }

    public void saveAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getAlipayAccesToken() {
        return alipayAccesToken;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    /**
     * Returns the saved city's merchant id, or the default merchant built by getCurrentCity when
     * nothing is saved.
     */
    public String getCurrentQrType() {
        QrMarchant qrMarchant = getCurrentCity();
        if (qrMarchant == null) {
            return CityCode.CityCodeSh.getCityCode();
        } else {
            return qrMarchant.merchantId;
        }
    }

    /**
     * Stored under "TicketType", which loginOut removes, so a logout reverts the selection to the
     * default city.
     */
    public void saveCurrentCity(QrMarchant merchant) {
        SharePreferenceUtils.saveSharePerfence("TicketType", merchant);
    }

    /**
     * When nothing is saved, a new default merchant is built on each call and is not written back
     * to the store.
     */
    public QrMarchant getCurrentCity() {
        QrMarchant qrMarchant = SharePreferenceUtils.getObject("TicketType", QrMarchant.class);
        if (qrMarchant == null) {
            qrMarchant = new QrMarchant();
            qrMarchant.cityId = "021";
            qrMarchant.cityName = "上海";
            qrMarchant.merchantId = "100002";
            qrMarchant.state = true;
        }
        return qrMarchant;
    }

    /**
     * True when the current QR type is empty or equals the CityCodeSh code.
     */
    public boolean isOldWallet() {
        String type = AppUserInfoUitl.getInstance().getCurrentQrType();
        return TextUtils.isEmpty(type) || StringUtils.equals(type, CityCode.CityCodeSh.getCityCode() + "");
    }

    /**
     * Indexes 99, 98 and 0 are written into the DayTickBean under the mobile key in both stores,
     * together with a snapshot of the current pay type; any other index goes onto the profile. For
     * example, 99 ends up as DayTickBean.qrCodeIndex = 99, while 5 sets the profile's
     * currentQrCodeIndex to 5. The tracking event fires on every call.
     */
    public void saveCurrentQrCodeIndex(int index) {
        if (index == 99 || index == 98 || index == 0) {
            DayTickBean dayTickBean = SharePreferenceUtils.getObject(AppUserInfoUitl.getInstance().getMobile(), DayTickBean.class);
            if (dayTickBean == null) {
                dayTickBean = new DayTickBean();
            }
            dayTickBean.qrCodeIndex = index;
            dayTickBean.metropayType = getMetroPayType();
            SharePreferenceUtils.saveSharePerfence(AppUserInfoUitl.getInstance().getMobile(), dayTickBean);
            try {
                ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(AppUserInfoUitl.getInstance().getMobile(), dayTickBean);
            } catch (Exception e) {
            }
        } else {
            // This branch assumes a profile exists.
            getUserInfo().currentQrCodeIndex = index;
            saveUserInfo(getUserInfo());
        }
        BuriedPointUtil.getInstance().ticketTypeChange("日票当前记录");
    }

    /**
     * Resets only the profile index; the DayTickBean under the mobile key is left untouched.
     */
    public void clearFamilyIndex() {
        getUserInfo().currentQrCodeIndex = 0;
        saveUserInfo(getUserInfo());
    }

    /**
     * Resets both places an index can live: the profile index is zeroed and the whole DayTickBean,
     * including its account token, is removed from both stores.
     */
    public void clearQrCodeIndex() {
        getUserInfo().currentQrCodeIndex = 0;
        SharePreferenceUtils.remove(AppUserInfoUitl.getInstance().getMobile());
        try {
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(AppUserInfoUitl.getInstance().getMobile());
        } catch (Exception e) {
        }
        saveUserInfo(getUserInfo());
    }

    /**
     * Off the family page, the index comes from the DayTickBean, read from shared preferences
     * first and then ACache. A stored 0 counts as no selection and falls through to 0, and the
     * profile index is never consulted there. For example, a bean holding 99 returns 99 and a bean
     * holding 0 returns 0. On the family page, the profile index is returned.
     */
    public int getCurrentQrCodeIndex() {
        if (!isCurrentFamilyPage) {
            DayTickBean dayTickBean = SharePreferenceUtils.getObject(AppUserInfoUitl.getInstance().getMobile(), DayTickBean.class);
            if (dayTickBean == null) {
                try {
                    dayTickBean = (DayTickBean) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(AppUserInfoUitl.getInstance().getMobile());
                } catch (Exception e) {

                }
            }
            if (dayTickBean != null && dayTickBean.qrCodeIndex != 0) {
                return dayTickBean.qrCodeIndex;
            }
        } else {
            GetUserInfoRes userInfoRes = getUserInfo();
            if (userInfoRes != null) {
                return userInfoRes.currentQrCodeIndex;
            }
        }
        return 0;
    }

    /**
     * Read-modify-write: the existing bean is loaded from either store, so its qrCodeIndex and pay
     * type survive while only the account token changes. A new bean is created when neither store
     * has one, and all failures are swallowed.
     */
    public void saveDayTickAccountToekn(String accountToken) {
        try {
            DayTickBean dayTickBean = SharePreferenceUtils.getObject(AppUserInfoUitl.getInstance().getMobile(), DayTickBean.class);
            if (dayTickBean == null) {
                dayTickBean = (DayTickBean) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(AppUserInfoUitl.getInstance().getMobile());
            }
            if (dayTickBean == null) {
                dayTickBean = new DayTickBean();
            }
            dayTickBean.accountToken = accountToken;
            SharePreferenceUtils.saveSharePerfence(AppUserInfoUitl.getInstance().getMobile(), dayTickBean);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(AppUserInfoUitl.getInstance().getMobile(), dayTickBean);
        } catch (Exception e) {
        }
    }

    /**
     * The token is saved first; saveCurrentQrCodeIndex then rereads the same bean from shared
     * preferences, so the token it just wrote is kept when the index is added.
     */
    public void saveDayTickQrCode(int index, String accountToken) {
        saveDayTickAccountToekn(accountToken);
        saveCurrentQrCodeIndex(index);
    }

    /**
     * Note that saveCardNickName assumes a profile exists.
     */
    public void saveCurrentQrCodeMsg(int index, String cardNickName) {
        saveCurrentQrCodeIndex(index);
        saveCardNickName(cardNickName);
    }

    /**
     * Returns an empty string when no bean is stored or a read fails; it may return null if a
     * stored bean has no token.
     */
    public String getCurrentQrCodeAccountToken() {
        try {
            DayTickBean dayTickBean = SharePreferenceUtils.getObject(AppUserInfoUitl.getInstance().getMobile(), DayTickBean.class);
            if (dayTickBean == null) {
                dayTickBean = (DayTickBean) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(AppUserInfoUitl.getInstance().getMobile());
            }
            if (dayTickBean != null) {
                return dayTickBean.accountToken;
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Assumes a profile exists; the nickname is then preserved across later saveUserInfo calls by
     * the field copying there.
     */
    public void saveCardNickName(String cardName) {
        getUserInfo().cardNickName = cardName;
        saveUserInfo(getUserInfo());
    }

    public String getCardNickName() {
        GetUserInfoRes userInfoRes = getUserInfo();
        return userInfoRes != null ? userInfoRes.cardNickName : "";
    }

    /**
     * The status is set only when a profile exists, but saveUserInfo is called either way.
     */
    public void saveActiveFamily(int status) {
        if (getUserInfo() != null) {
            getUserInfo().isActiveFamily = status;
        }
        saveUserInfo(getUserInfo());
    }

    /**
     * Returns 0 when no profile is available.
     */
    public int getActiveFamily() {
        GetUserInfoRes userInfoRes = getUserInfo();
        return userInfoRes != null ? userInfoRes.isActiveFamily : 0;
    }

    public void saveLvBo(int status) {
        if (getUserInfo() != null) {
            getUserInfo().isLvBo = status;
        }
        saveUserInfo(getUserInfo());
    }

    public int getLvBoStatus() {
        GetUserInfoRes userInfoRes = getUserInfo();
        return userInfoRes != null ? userInfoRes.isLvBo : 0;
    }

    /**
     * Appends the type followed by a comma to the stored list and writes it to both stores. For
     * example, "a," plus "b" becomes "a,b,". Duplicates are not filtered, so saving "a" twice
     * gives "a,a,". The listener fires only if both writes succeed; any exception skips it
     * silently.
     */
    public void savePrivacy(String type) {
        try {
            String privacy = SharePreferenceUtils.getString(Privacy);
            if (TextUtils.isEmpty(privacy)) {
                privacy = ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(Privacy);
            }
            if (privacy == null) {
                privacy = "";
            }
            privacy += type + ",";
            SharePreferenceUtils.putString(Privacy, privacy);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(Privacy, privacy);
            if (onPrivceSureListener != null) {
                onPrivceSureListener.onPriviceSure();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Prefers the shared-preferences value, falls back to ACache, and returns an empty string if
     * both are empty or a read throws.
     */
    public String getPrivacy() {
        String privacy = "";
        try {
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(Privacy))) {
                privacy = SharePreferenceUtils.getString(Privacy);
            } else if (!TextUtils.isEmpty(ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(Privacy))) {
                privacy = ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(Privacy);
            }
        } catch (Exception e) {
        }
        return privacy;
    }

    /**
     * Marks the tip as shown by writing "1" to both stores.
     */
    public void saveDriverTips() {
        try {
            SharePreferenceUtils.putString(Driver, "1");
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(Driver, "1");
        } catch (Exception e) {

        }
    }

    /**
     * False only when both stores lack the flag; an exception during the check makes it return
     * true.
     */
    public boolean checkDriverTips() {
        try {
            if (TextUtils.isEmpty(SharePreferenceUtils.getString(Driver))) {
                if (TextUtils.isEmpty(ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(Driver))) {
                    return false;
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Same two-store "1" flag as saveDriverTips, under the Achievenment key.
     */
    public void saveAchievenmentTips() {
        try {
            SharePreferenceUtils.putString(Achievenment, "1");
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(Achievenment, "1");

        } catch (Exception e) {

        }
    }

    /**
     * Same rule as checkDriverTips: false only when both stores are empty.
     */
    public boolean checkAchievenmentTips() {
        try {
            if (TextUtils.isEmpty(SharePreferenceUtils.getString(Achievenment))) {
                if (TextUtils.isEmpty(ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(Achievenment))) {
                    return false;
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Stored as an int in shared preferences and as an Integer object in ACache, which is why
     * checkGuideTips reads the two stores differently.
     */
    public void saveGuideTips() {
        try {
            SharePreferenceUtils.putInt("isFirst", 1);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put("isFirst", Integer.valueOf(1));
        } catch (Exception e) {

        }
    }

    /**
     * False only when the preference reads 0 and ACache holds no object under "isFirst"; any
     * exception yields true.
     */
    public boolean checkGuideTips() {
        try {
            if (SharePreferenceUtils.getInt("isFirst") == 0) {
                if (ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject("isFirst") == null) {
                    return false;
                }
            }
        } catch (Exception e) {

        }
        return true;
    }

    /**
     * Same pattern as saveGuideTips, under the "tickTip" key.
     */
    public void saveTicketTips() {
        try {
            SharePreferenceUtils.putInt("tickTip", 1);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put("tickTip", Integer.valueOf(1));
        } catch (Exception e) {

        }
    }

    /**
     * False only when the preference reads 0 and ACache has no "tickTip" object.
     */
    public boolean checkTicketTips() {
        try {
            if (SharePreferenceUtils.getInt("tickTip") == 0) {
                if (ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject("tickTip") == null) {
                    return false;
                }
            }
        } catch (Exception e) {

        }
        return true;
    }


    /**
     * Skipped entirely when no profile exists; otherwise the count is persisted and kept by later
     * saveUserInfo calls.
     */
    public void saveUserCoupon(int couponCount) {
        if (getUserInfo() != null) {
            getUserInfo().couponCount = couponCount;
            saveUserInfo(getUserInfo());
        }
    }

    public int getUserCoupon() {
        return getUserInfo() != null ? getUserInfo().couponCount : 0;
    }

    /**
     * Memory only; see the field.
     */
    public void saveAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Deletes the per-mobile DayTickBean from both stores, which drops its stored index, pay type
     * and account token together.
     */
    public void removeOpenBean() {
        SharePreferenceUtils.remove(AppUserInfoUitl.getInstance().getMobile());
        try {
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(AppUserInfoUitl.getInstance().getMobile());
        } catch (Exception e) {
        }
    }

    /**
     * Ties the open flag to the current mobile number; written to shared preferences only.
     */
    public void saveDayOpenStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("mobile", AppUserInfoUitl.getInstance().getMobile());
        SharePreferenceUtils.saveSharePerfence(isDayOpen, map);
    }

    /**
     * True only when a record exists, its mobile matches the current user and its status is "1",
     * so a flag saved under another account reads as false.
     */
    public boolean getDayOpenStatus() {
        Map<String, String> map = SharePreferenceUtils.getSharePerfence(isDayOpen, Map.class);
        return map != null && StringUtils.equals(AppUserInfoUitl.getInstance().getMobile(), map.get("mobile")) && StringUtils.equals("1", map.get("status"));
    }

    public void removeDayOpenStatus() {
        SharePreferenceUtils.remove(isDayOpen);
    }

    /**
     * Changes only the in-memory profile; the page is persisted the next time any setter calls
     * saveUserInfo on this same object.
     */
    public void saveCurrentQrPage(int index) {
        if (getUserInfo() != null) {
            getUserInfo().currentPage = index;
        }
    }

    public int getCurrentQrPage() {
        return getUserInfo() != null ? getUserInfo().currentPage : 0;
    }


    /**
     * Persisted to both stores through saveUserInfo; ignored when no profile exists.
     */
    public void saveClickOpenType(int type) {
        if (getUserInfo() != null) {
            getUserInfo().openClickType = type;
            saveUserInfo(getUserInfo());
        }
    }

    public int getClickOpenType() {
        return getUserInfo() != null ? getUserInfo().openClickType : 0;
    }

    /**
     * Requires a profile whose isOpenMetropay field is exactly "1".
     */
    public boolean isOpenMetropay() {
        return getUserInfo() != null ? StringUtils.equals("1", getUserInfo().isOpenMetropay) : false;
    }


    /**
     * The mobile string and the number are joined by string concatenation, so for mobile M the
     * keys are "M98" and "M99". A status of -1 or 0 counts as complete, and any other status on
     * either card returns false.
     */
    public boolean dayTickAllIsComplete() {
        int dayTickFamily;
        int dayTick;
        dayTickFamily = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 98);
        dayTick = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 99);
        return (dayTickFamily == -1 || dayTickFamily == 0)
                && (dayTick == -1 || dayTick == 0);
    }

    /**
     * Checks six card keys: the bare mobile and the mobile with 1 to 5 appended as text. Every
     * status must be -1 or 0 for the result to be true.
     */
    public boolean tickAllIsComplete() {
        int family;
        int jiaoTong;
        int quanGuo;
        int longHu;
        int dayTick;
        int dayTickFamily;

        family = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile());
        jiaoTong = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 1);
        quanGuo = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 2);
        longHu = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 3);
        dayTick = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 4);
        dayTickFamily = SHQRCode128.getCardStatus("systemsubw", getSdkPayType(), AppUserInfoUitl.getInstance().getMobile() + 5);

        return (family == -1 || family == 0)
                && (jiaoTong == -1 || jiaoTong == 0)
                && (quanGuo == -1 || quanGuo == 0)
                && (longHu == -1 || longHu == 0)
                && (dayTick == -1 || dayTick == 0)
                && (dayTickFamily == -1 || dayTickFamily == 0);
    }


    /**
     * Maps the stored pay type to the SDK code; a missing or unrecognized type falls back to 1,
     * the same code as "metropay".
     */
    public int getSdkPayType() {
        int payType = 1;
        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            //支付宝
            payType = 1;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
            //微信
            payType = 2;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
            //银联
            payType = 3;
        }
        return payType;
    }


    /**
     * Kept in shared preferences only and not removed by loginOut; removeBeiJingAuth is the only
     * delete.
     */
    public void saveBeiJingAuth(BeiJIngAuthRsp rsp) {
        SharePreferenceUtils.saveSharePerfence(beijingAuth, rsp);
    }

    public BeiJIngAuthRsp getBeijingAuth() {
        return SharePreferenceUtils.getObject(beijingAuth, BeiJIngAuthRsp.class);
    }

    public void removeBeiJingAuth() {
        SharePreferenceUtils.remove(beijingAuth);
    }
}
