/*
 * Drives the ticket QR screen: it fetches ride QR codes for the personal card, family cards and
 * day tickets, and turns each server error code into a message, alert or confirm dialog. Around
 * that it loads banners, travel configuration, pay channels, city merchants picked by device
 * location, and the timetable of the nearest station. It also pins a home-screen shortcut and
 * opens several payment web pages. The calls share state through the AppUserInfoUitl singleton
 * (current card index, pay type, family and day-ticket status), through SharedPreferences caches
 * and through a few fields. loadStationInfo is the entry point: after user info is available it
 * starts the other loads in a fixed order. Callbacks recheck view for null before they touch the
 * screen.
 */
package com.app.shanghai.metro.ui.ticket;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.data.MetroDataManager;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseCallback;
import com.app.shanghai.metro.base.BaseCallback2;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.base.ListCallback;
import com.app.shanghai.metro.base.RepaymentConfigCallback;
import com.app.shanghai.metro.base.UrlSubscriber;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.util.ResourceUtil;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.BuryingPointModel;
import com.app.shanghai.metro.output.DataRsp;
import com.app.shanghai.metro.output.DayTicketActiveModel;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.output.FamilyAccountModel;
import com.app.shanghai.metro.output.FamilyNotifyRsp;
import com.app.shanghai.metro.output.FamilyQrCodeModel;
import com.app.shanghai.metro.output.FamilyQrCodeRsp;
import com.app.shanghai.metro.output.FamilyTicketTicketModel;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.MetroPayAccountInfoRes;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.PayChannelModel;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.output.StationFirstLastModel;
import com.app.shanghai.metro.output.StationModel;
import com.app.shanghai.metro.output.StationPlanInfoResp;
import com.app.shanghai.metro.output.StationPlanRunTimeModel;
import com.app.shanghai.metro.output.StationPlanRunTimeRsp;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.TravelConfigResp;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.WechatSignResp;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.output.getTicketTypeRsp;
import com.app.shanghai.metro.output.getUrlRes;
import com.app.shanghai.metro.service.LocationHelper;
import com.app.shanghai.metro.service.ShortcutsReciever;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.TicketContract2.TicketBasePresenter;
import com.app.shanghai.metro.ui.ticket.TicketContract2.TicketView;
import com.app.shanghai.metro.ui.ticket.dialog.SwitchMetroPayTypeDialog;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTickState;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.PictureCacheUtil;
import com.app.shanghai.metro.utils.SharePreferenceColorUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.zenvono.library.SHQRCode128;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class TicketQrCodePresenter extends TicketBasePresenter {

    /**
     * Source of every network call in this presenter; getRepository also hands it out to callers.
     */
    private ApiService repository;
    /**
     * Used only by reportImpression and reportClick to send tracking URLs.
     */
    private MetroDataManager appSettings;
    /**
     * Receives the city, province, area and coordinate fields from each location fix in
     * selectCityMerchant.
     */
    private AppBaseInfoUtil baseInfo;

    /**
     * Set to true only after a banner response with errCode "9999". Later loadFamilyQrCodes calls
     * then show the cached banners and skip the request. Nothing in this class resets it.
     */
    private boolean bannerLoaded;
    /**
     * Merchant list kept from the first successful fetch so that loadMerchantList can skip the
     * network. detachView clears it, so the next attach fetches it again.
     */
    private List<QrMarchant> merchantList;

    /**
     * Makes the travel-config popup show at most once per presenter instance, on top of the check
     * against the cached template.
     */
    private boolean cityTipShown;
    /**
     * eventNo of the latest requestQrCode call. loadFirstOpenFamilyCard runs asynchronously
     * without an id of its own, so it reuses this one when it calls handleFailure.
     */
    private String  lastRequestId;

    /**
     * Id of the pinned shortcut. It is used both to find an existing pinned shortcut and to build
     * the new one, so changing it makes an already pinned shortcut go unrecognised.
     */
    private String shortcutId = "metro_shortcut"; // 快捷方式id
    /**
     * Passed as the first argument to SHQRCode128.getCardStatus in isCardInactive.
     */
    private final String subwayCode = "systemsubw";

    /**
     * Package-private constructor; it only stores the three collaborators and makes no calls.
     */
    TicketQrCodePresenter(ApiService repository,AppBaseInfoUtil baseInfo, MetroDataManager appSettings) {
        this.repository = repository;
        this.appSettings = appSettings;
        this.baseInfo = baseInfo;
    }

    @Override
    void loadDayTicketRecord() {
        // A user who is not logged in gets a three-string alert and the method stops. Otherwise
        // only the busy dialog is shown.
        if (!AppUserInfoUitl.getInstance().isLogin()) {
            view.showAlertDialog(view.context().getString(604570889),view.context().getString(R.string.tick_is_logging_tip),view.context().getString(R.string.s_close));
            return;
        }
        view.showBusyDialog();
    }



    @Override
    void loadStationInfo() {
        // Device info is initialised before any branch, so it runs whether or not user info is
        // cached.
        view.initDeviceInfo();

        // With no cached user info, it fetches the info, saves it and then applies the same gating
        // as the cached path below. The return after subscribing keeps the cached path from also
        // running.
        if(AppUserInfoUitl.getInstance().getUserInfo() ==null|| view==null){
            view.showLoading();
            addSubscription(repository.getUserInfo((DisposableSubscriber) new BaseQrCodeCallback<GetUserInfoRes>(view.context()) {
                @Override
                protected void onSuccess(GetUserInfoRes data) {
                    if (view != null) {
                        view.hideLoading();
                        AppUserInfoUitl.getInstance().saveUserInfo(data);
                        // isOpenMetropay "0" stops the flow. isCertBody "0" then shows the no-QR
                        // view; any other value shows the registration alert. The QR code is not
                        // requested in either case.
                        if("0".equals(data.isOpenMetropay)){
                            if("0".equals(data.isCertBody)){
                                view.showNoQrCode();
                            }else{
                                view.showAlertDialog(view.context().getString(R.string.s_currency_tip),"",view.context().getString(R.string.tick_regester_tip));
                            }
                            return;
                        }else{
                            // When the help flag is set, the empty/help view is shown once and the
                            // flag is cleared on the stored user info. The next call then goes on
                            // to the load sequence.
                            if(data.isShowHelp){
                                view.showEmptyView();
                                AppUserInfoUitl.getInstance().getUserInfo().setShowHelp(false);
                                return;
                            }
                            // Load order: travel config and pay types, QR refresh, merchants by
                            // location, the cached day-ticket pay list, and finally the active
                            // day-ticket pay channels.
                            loadMetroPayTypes();
                            view.startQrRefresh();
                            loadMerchantList();
                            checkSwitchPayDialog();
                            loadDayTicketActive();
                        }
                    }
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                    if(view!=null){
                        view.hideLoading();
                        view.showMsg(errorMsg);
                    }
                }
            }));
            return;
        }

        // Cached-user path. It repeats the fresh-data gating exactly, so both branches must be
        // changed together.
        if("0".equals(AppUserInfoUitl.getInstance().getUserInfo().isOpenMetropay)){
            if("0".equals(AppUserInfoUitl.getInstance().getUserInfo().isCertBody)){
                view.showNoQrCode();
            }else{
                view.showAlertDialog(view.context().getString(R.string.s_currency_tip),"",view.context().getString(R.string.tick_regester_tip));
            }
            return;
        }else{
            if(AppUserInfoUitl.getInstance().getUserInfo().isShowHelp){
                view.showEmptyView();
                AppUserInfoUitl.getInstance().getUserInfo().setShowHelp(false);
                return;
            }
            loadMetroPayTypes();
            view.startQrRefresh();
            loadMerchantList();
            checkSwitchPayDialog();
            loadDayTicketActive();
        }
    }

    /**
     * Requests the personal-card QR code. requestQrCode routes here when the screen is not on the
     * family page and the index is neither 98 nor 99.
     */
    public void requestQrCode2(String qrIndex, String wechatTrial, String beLowProportionOfDiscount, String eventNo){
        if(view==null){
            return;
        }
        // startTime is used to report the request duration in milliseconds. For example, start
        // 1000 and end 1350 report "350", and this happens on both success and failure.
        Date startTime = new Date();
        LogUtil.d("getQrCodeInfo 开始调用接口");
        view.showLoading(false);
        addSubscription(repository.getQrCode(qrIndex, wechatTrial, beLowProportionOfDiscount,eventNo,new BaseQrCodeCallback<UQrCodeRes>(view.context()) {
                        @Override
                        protected void onSuccess(UQrCodeRes data) {
                            LogUtil.d("生码接口成功 code:"+data.getErrCode());
                            Date endTime =  new Date();
                            if(startTime!=null)
                                BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                            if(null != view) {
                                view.hideLoading();
                                // "9999" hands the response to showQrCode2. Every other code is
                                // matched in turn. Confirm dialogs pass the code as their last
                                // argument so the view can tell which action the user confirmed;
                                // alert dialogs carry no code.
                                if (TextUtils.equals("9999", data.errCode)) {
                                    LogUtil.d("生码接口成功数据:卡类型:"+data.cardType);
                                    view.showQrCode2(data);
                                } else if(TextUtils.equals("3504",data.errCode)){
                                    // For 3504 the button text depends on the stored pay type:
                                    // "wechatmetropay" gets one string and every other type gets
                                    // the other.
                                    String title =(StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType()))? view.context().getString(R.string.tick_tip_regester_ali_or_union):view.context().getString(R.string.tick_tip_regester_ali_or_wechat);
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, title, "3504");
                                } else if(TextUtils.equals("3301",data.errCode)){ //开通银联
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "3301");
                                }else if(TextUtils.equals("3506",data.errCode)){ //需要开通银联
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "3506");
                                }else if(TextUtils.equals("5007",data.errCode)){
                                    // For 5007 only the "wechatmetropay" and "unionmetropay" pay
                                    // types get a dialog. With any other type nothing is shown
                                    // beyond the hidden loading indicator.
                                    if(StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5007");
                                    }else if(StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                                        view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                                    }
                                }else if(TextUtils.equals("6001",data.errCode)){
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_use_unionpay), "6001");
                                }else if(TextUtils.equals("5008",data.errCode)){
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5008");
                                }else if(TextUtils.equals("6003",data.errCode)){
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "6003");
                                }else if(TextUtils.equals("5009",data.errCode)){
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5009");
                                }else if(TextUtils.equals("5004",data.errCode)){
                                    view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5004");
                                }
                                else if(TextUtils.equals("6000",data.errCode)){  //提示重新加载二维码
                                    // 6000 asks the view to request the code again instead of
                                    // showing an error.
                                    view.refreshQrCode();
                                }else if(TextUtils.equals("0028",data.errCode)){
                                    // 0028 shows the server message and resumes the QR display,
                                    // the same as a transport failure.
                                    view.showMsg(data.errMsg);
                                    view.resumeQrCode();
                                }else if(TextUtils.equals("5005",data.errCode)||TextUtils.equals("5006",data.errCode)){ //微信 支付宝
                                    view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                                } else {
                                    BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                                    view.showMsg(data.errMsg);
                                }
                            }

                        }
                        @Override
                        protected void onFailure(String errorCode, String errorMsg) {
                            // A transport-level failure is tracked, timed and shown, and the QR
                            // display is resumed so the screen keeps working.
                            BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                            LogUtil.d("生码接口异常:"+errorCode+","+errorMsg);
                            Date endTime =  new Date();
                            if(startTime!=null)
                                BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                            if(null != view) {
                                view.hideLoading();
                                view.showMsg(errorMsg);
                                view.resumeQrCode();
                            }
                        }
                    }));
    }

    @Override
    void handleFailure(int index,String requestId) {
        if(view==null){
            return;
        }
        Date startTime = new Date();
        LogUtil.d("getQrCodeInfo 开始调用接口");
        view.showLoading(false);
        repository.getFamilyQrCode(index, requestId,new BaseCallback<FamilyQrCodeRsp>(view) {
            @Override
            protected void onSuccess(FamilyQrCodeRsp data) {
                // data.data may be null. Only the log line guards against that; showFamilyQrCode
                // receives the model as it is.
                FamilyQrCodeModel model = data.data;
                LogUtil.d("生码接口成功 code:"+data.getErrCode());
                Date endTime =  new Date();
                if(startTime!=null)
                    BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                if(null != view) {
                    view.hideLoading();
                    if (TextUtils.equals("9999", data.errCode)) {
                        if(model!=null)
                            LogUtil.d("生码接口成功数据:卡类型:"+model.cardType);
                        view.showFamilyQrCode(model);
                    } else if(TextUtils.equals("3504",data.errCode)){
                        String title =(StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType()))? view.context().getString(R.string.tick_tip_regester_ali_or_union):view.context().getString(R.string.tick_tip_regester_ali_or_wechat);
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, title, "3504");
                    } else if(TextUtils.equals("3301",data.errCode)){ //开通银联
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "3301");
                    }else if(TextUtils.equals("3506",data.errCode)){ //需要开通银联
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "3506");
                    }else if(TextUtils.equals("5007",data.errCode)){
                        if(StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                            view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5007");
                        }else if(StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                        }
                    }else if(TextUtils.equals("6001",data.errCode)){
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_use_unionpay), "6001");
                    }else if(TextUtils.equals("5008",data.errCode)){
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5008");
                    }else if(TextUtils.equals("6003",data.errCode)){
                        view.showConfirmDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open), "5008");
                    }else if(TextUtils.equals("5009",data.errCode)){
                        view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                    }else if(TextUtils.equals("5004",data.errCode)){
                        view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                    }
                    else if(TextUtils.equals("6000",data.errCode)){  //提示重新加载二维码
                        view.refreshQrCode();
                    }else if(TextUtils.equals("0028",data.errCode)){
                        view.showMsg(data.errMsg);
                        view.resumeQrCode();
                    }else if(TextUtils.equals("5005",data.errCode)||TextUtils.equals("5006",data.errCode)){ //微信 支付宝
                        view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                    } else {
                        BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                        view.showMsg(data.errMsg);
                    }
                }
            }
            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                LogUtil.d("生码接口异常:"+errorCode+","+errorMsg);
                Date endTime =  new Date();
                if(startTime!=null)
                    BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                if(null != view) {
                    view.hideLoading();
                    view.showMsg(errorMsg);
                    view.resumeQrCode();
                }
            }
        });
    }

    @Override
    void loadUserQrCode(String eventNo) {
        if(view==null){
            return;
        }
        Date startTime = new Date();
        LogUtil.d("getQrCodeInfo 开始调用接口");
        view.showLoading(false);
        repository.getDayTicketQrCode( eventNo, new BaseCallback<FamilyQrCodeRsp>(view) {
                @Override
                protected void onSuccess(FamilyQrCodeRsp data) {
                    FamilyQrCodeModel model = data.data;
                    LogUtil.d("生码接口成功 code:"+data.getErrCode());
                    Date endTime =  new Date();
                    if(startTime!=null)
                        BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                    if(null != view) {
                        view.hideLoading();
                        if (TextUtils.equals("9999", data.errCode)) {
                            if(model!=null)
                                LogUtil.d("生码接口成功数据:卡类型:"+model.cardType);
                             view.showFamilyQrCodeDetail(model);
                        } else if(TextUtils.equals("3504",data.errCode)){
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                        } else if(TextUtils.equals("3301",data.errCode)){ //开通银联
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_wechat));
                        }else if(TextUtils.equals("3506",data.errCode)){ //需要开通银联
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_wechat));
                        }else if(TextUtils.equals("5007",data.errCode)){
                            if(StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                                view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open));
                            }else if(StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())){
                                view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_tip_regester_ali_or_union));
                            }
                        }else if(TextUtils.equals("6001",data.errCode)){
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_use_unionpay));
                        }else if(TextUtils.equals("5008",data.errCode)){
                            view.showAlertDialog(view.context().getString(R.string.tick_tip_title),data.errMsg, view.context().getString(R.string.tick_union_pay_open));
                        }else if(TextUtils.equals("3524",data.errCode)){
                            // For 3524 the QR display is resumed if the local card status is
                            // active. If it is inactive, a city-name text built from the inactive
                            // template is shown instead.
                            if(!isCardInactive(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex())){
                                view.resumeQrCode();
                            }else{
                                // Index 98 fills the inactive template with 一 and any other index
                                // fills it with 三, matching the 98/99 day-ticket split.
                                if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex()== 98){
                                    view.showCityName(String.format(view.context().getString(R.string.tick_qr_one_day_inactive),"一"));
                                }else{
                                    view.showCityName(String.format(view.context().getString(R.string.tick_qr_one_day_inactive),"三"));
                                }
                            }
                        }else if(TextUtils.equals("3525",data.errCode)){
                            // 3525 shows a tip text instead of a dialog.
                            view.showTipText(view.context().getString(R.string.tick_qr_trivel_animation));
                        }else if(TextUtils.equals("TRIVEL_QRCORD_BUSY",data.errCode)){//提示重新加载二维码
                            // The busy code triggers another QR request through the view, like
                            // 6000 in the other flows.
                            view.refreshQrCode();
                        }else if(TextUtils.equals("0028",data.errCode)){
                            view.showMsg(data.errMsg);
                            view.resumeQrCode();
                        }else {
                            BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                            view.showMsg(data.errMsg);
                        }
                    }

                }
                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                    BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());
                    LogUtil.d("生码接口异常:"+errorCode+","+errorMsg);
                    Date endTime =  new Date();
                    if(startTime!=null)
                        BuriedPointUtil.getInstance().requestConsuming("" + (endTime.getTime() - startTime.getTime()));
                    if(null != view) {
                        view.hideLoading();
                        view.showMsg(errorMsg);
                        view.resumeQrCode();
                    }
                }
            });
    }

    @Override
    void requestQrCode(String qrIndex,String wechatTrial, String beLowProportionOfDiscount,String eventNo) {
        // Stored before routing so that the asynchronous family-card lookup can reuse this
        // eventNo.
        lastRequestId = eventNo;
        int qrIndexPage = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex();

        //刷新时，跳转到第一次开通的家庭卡
        if(AppUserInfoUitl.getInstance().isCurrentFamilyPage){
            // Indexes 0, 98 and 99 are not family cards, so the first open family card is looked
            // up and requested instead.
            if(qrIndexPage==0||qrIndexPage==98||
                    qrIndexPage==99){//当前为个人卡，跳转到第一张开通的家庭卡
                loadFirstOpenFamilyCard();
            }else{
                handleFailure(qrIndexPage,eventNo);
            }

        }else{
            // 98 and 99 are the day-ticket indexes, the same pair that isDayTicketIndex tests.
            if(qrIndexPage==98||
                    qrIndexPage==99){//一日票
                if(AppUserInfoUitl.getInstance().getDayOpenStatus()){
                    //显示具体状态
                    loadDayTicketType(eventNo);
                }else{
                    loadUserQrCode(eventNo);
                    // The pay-channel lookup runs next to the QR request and does nothing if a
                    // matching channel is already cached.
                    loadPayChannel();
                }
            }else{
                requestQrCode2(qrIndex,wechatTrial,beLowProportionOfDiscount,eventNo);
            }
        }
    }

    /**
     * Loads the day-ticket records for the user to choose from. Failure codes are routed: 8001
     * falls back to requesting the day-ticket QR code, 8002 and 3524 show an empty record list, 2,
     * 4002 and 13 resume the QR display, and anything else shows the message.
     */
    public void loadDayTicketType(String eventNo) {
        repository.getDayTicketType(new BaseSubscriber<getTicketTypeRsp>(view) {
            @Override
            protected void onSuccess(getTicketTypeRsp data) {
                view.showDayTicketRecord(data.data);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if(StringUtils.equals(errorCode,"8001")){
                    loadUserQrCode(eventNo);
                }else if(StringUtils.equals("8002",errorCode)){
                    view.showDayTicketRecord(null);
                }else if(TextUtils.equals("3524",errorCode)){
                    view.showDayTicketRecord(null);
                }else if(StringUtils.equals(errorCode,"2")||StringUtils.equals(errorCode,"4002")||StringUtils.equals(errorCode,"13")){
                    view.resumeQrCode();
                }
                else{
                    view.showMsg(errorMsg);
                }
            }
        });
    }

    /**
     * Activates the chosen day-ticket record and reruns loadStationInfo, so the screen goes
     * through the full gating with the new state.
     */
    void activateDayTicket(DayTicketRecordModel item) {
        repository.activateDayTicket(item.recordId, item.cardType, new BaseSubscriber<DayTicketActiveRsp>(view) {
            @Override
            protected void onSuccess(DayTicketActiveRsp data) {
                view.showMsg(view.context().getString(R.string.tick_activate_success));
                // Card type "01" stores its token under index 98 and "03" under 99. Any other type
                // stores no QR token.
                if(StringUtils.equals(item.cardType,"01")){
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(98, item.accountToken);
                }else if(StringUtils.equals(item.cardType,"03")){
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(99, item.accountToken);
                }
                // When the record had no token of its own, the token returned by activation is
                // saved instead.
                if(TextUtils.isEmpty(item.accountToken)){
                    AppUserInfoUitl.getInstance().saveDayTickAccountToekn(data.accountToken);
                }
                 loadStationInfo();
            }
        });
    }

    @Override
    void queryPayChannels(String unionSource) {
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl(unionSource,"","","");
        view.showLoading();
        repository.getUnionMetroPayAccessUrl(request, new BaseQrCodeCallback<UnionMetropayAccessUrlRes>(view.context()) {
            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if(view!=null){
                    view.hideLoading();
                    view.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(UnionMetropayAccessUrlRes data) {
                if(view!=null){
                    view.hideLoading();
                    if(TextUtils.equals("9999",data.errCode)){
                        view.showTicketTip(data.unionPageUrl);
                    }else{
                        view.showMsg(data.errMsg);
                    }
                }
            }
        });
    }

    @Override
    void loadFamilyQrCodes() {

        //先从本地取，有则展示
        List<BannerAd> bannerAds = SharePreferenceUtils.getList("tickBanner", BannerAd.class);
        if(bannerAds!=null&&bannerAds.size()>0){
            List<BannerAd> normalBannerAds = new ArrayList<>(); //轮播
            BannerAd titleBanner = null; //标题banner
            BannerAd bgColorBanner = null; //背景
            BannerAd bgPicBanner = null; //背景图
            BannerAd bomBanner = null; //底部Banner
            BannerAd qrBomBanner = null; //二维码底部Banner
            BannerAd payChannelBanner = null; //二维码下方入口
            // Each ad is sorted by the first matching branch of the else-if chain. Single slots
            // keep only the first matching ad, while "banner" ads all go to the carousel whatever
            // their position. For example, [top ad A, top ad B, banner C, banner D] gives title A
            // and carousel [C, D], and B is dropped.
            for(BannerAd ad :bannerAds){
                if(TextUtils.equals("top", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //顶部ad
                    if(titleBanner==null){
                        titleBanner = ad;
                    }
                }else if(TextUtils.equals("bottom", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //底部ad
                    if(bomBanner==null){
                        bomBanner = ad;
                    }
                }else if(TextUtils.equals("bgimage", ad.showType)){ //背景图
                    if(bgPicBanner==null){
                        bgPicBanner = ad;
                    }
                }else if(TextUtils.equals("bgcolor", ad.showType)){ //背景色
                    if(bgColorBanner==null){
                        bgColorBanner = ad;
                    }
                }else  if(TextUtils.equals("banner", ad.showType)){ //轮播图
                    normalBannerAds.add(ad);
                }else if(TextUtils.equals("qrbottom", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //一码通下方banner
                    if(qrBomBanner==null){
                        qrBomBanner = ad;
                    }
                }else if(TextUtils.equals("citypass", ad.showType)&&TextUtils.equals("bottom", ad.showPosition)){ //通行证入口
                    if(payChannelBanner==null){
                        payChannelBanner = ad;
                    }
                }
            }
            ((TicketView)view).showBanners(titleBanner,bomBanner,bgPicBanner,bgColorBanner,normalBannerAds,qrBomBanner,payChannelBanner);
        }
        if(!bannerLoaded){ //网络请求
            // Asks for the "qrcode" position with the accepted show types joined by "|". Those
            // types must cover every branch used in the sorting below.
            repository.getBannerAds("qrcode",  "ad|bgimage|bgcolor|banner|citypass", "",new BaseCallback<BannerAdRes>(view) {
                @Override
                protected void onSuccess(BannerAdRes data) {
                    if(view!=null) {
                        // The returned list replaces the cache before errCode is checked, so the
                        // next cached pass shows whatever this response carried.
                        SharePreferenceUtils.saveSharePerfence("tickBanner",data.bannerList);
                        if ("9999".equals(data.errCode)) {
                            // Picture caching and the loaded flag apply only to a "9999" reply.
                            // Any other reply leaves bannerLoaded false, so the next call asks
                            // again.
                            PictureCacheUtil.saveOrDeleteSplashPicture("qrcode", view.context(), data.bannerList);
                            bannerLoaded = true;
                            // A null list in a "9999" reply redraws nothing, so the screen keeps
                            // the banners from the cached pass.
                            if(data.bannerList!=null){
                                List<BannerAd> normalBannerAds = new ArrayList<>(); //轮播
                                BannerAd titleBanner = null; //标题banner
                                BannerAd bgColorBanner = null; //背景
                                BannerAd bgPicBanner = null; //背景图
                                BannerAd bomBanner = null; //底部Banner
                                BannerAd qrBomBanner = null; //二维码底部Banner
                                BannerAd payChannelBanner = null; //二维码下方入口
                                for(BannerAd ad :data.bannerList){
                                    if(TextUtils.equals("top", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //顶部ad
                                        if(titleBanner==null){
                                            titleBanner = ad;
                                        }
                                    }else if(TextUtils.equals("bottom", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //底部ad
                                        if(bomBanner==null){
                                            bomBanner = ad;
                                        }
                                    }else if(TextUtils.equals("bgimage", ad.showType)){ //背景图
                                        if(bgPicBanner==null){
                                            bgPicBanner = ad;
                                        }
                                    }else if(TextUtils.equals("bgcolor", ad.showType)){ //背景色
                                        if(bgColorBanner==null){
                                            bgColorBanner = ad;
                                        }
                                    }else  if(TextUtils.equals("banner", ad.showType)){ //轮播图
                                        normalBannerAds.add(ad);
                                    }else if(TextUtils.equals("qrbottom", ad.showPosition)&&TextUtils.equals("ad", ad.showType)){ //一码通下方banner
                                        if(qrBomBanner==null){
                                            qrBomBanner = ad;
                                        }
                                    }else if(TextUtils.equals("citypass", ad.showType)&&TextUtils.equals("bottom", ad.showPosition)){ //通行证入口
                                        if(payChannelBanner==null){
                                            payChannelBanner = ad;
                                        }
                                    }
                                }
                                ((TicketView)view).showBanners(titleBanner,bomBanner,bgPicBanner,bgColorBanner,normalBannerAds,qrBomBanner,payChannelBanner);
                            }
                        }
                    }
                }

                // Failures are ignored. The cached banners stay on screen and bannerLoaded stays
                // false, so the next call retries.
                @Override
                protected void onFailure(String errorCode, String errorMsg) {

                }
            });
        }
    }

    @Override
    void loadMetroPayTypes() {
        repository.getTravelConfig(new RepaymentConfigCallback<TravelConfigResp>(view) {
            @Override
            protected void onSuccess(TravelConfigResp data) {
                // A missing isHide counts as false.
                view.setRefreshEnabled(data.isHide==null?false:data.isHide);
                //设置开通状态
                if(data.state!=null){
                    // The family status is saved as 1 when state is true. When state is false it
                    // is saved as 0 for "INACTIVE" and -2 for "CLOSE", and any other status leaves
                    // the saved value as it was. checkMetroPayAccount branches on these values.
                    if(data.state){
                        AppUserInfoUitl.getInstance().saveActiveFamily(1);
                    }else{
                        if(StringUtils.equals(data.familyTicketStatus,"INACTIVE")){//未开通
                            AppUserInfoUitl.getInstance().saveActiveFamily(0);
                        }else if(StringUtils.equals(data.familyTicketStatus,"CLOSE")){//关闭
                            AppUserInfoUitl.getInstance().saveActiveFamily(-2);
                        }
                    }
                }
                // lvBo is saved as 1 or 0 only when the flag is present; a missing flag keeps the
                // old value.
                if(data.lvBoState!=null){
                    if(data.lvBoState){
                        AppUserInfoUitl.getInstance().saveLvBo(1);
                    }else{
                        AppUserInfoUitl.getInstance().saveLvBo(0);
                    }
                }
                // Every successful reply stops the QR refresh indicator and lets the view show its
                // switch dialog.
                view.stopQrRefresh();
                view.showSwitchDialog();
                if(!TextUtils.isEmpty(data.popupTemplate)){
                    //对比内存 和本地 是否相等
                    String cacheValue = SharePreferenceUtils.getString("tickNewCityTips");
                    // The popup is shown only when its template differs from the one last saved
                    // and it has not been shown by this presenter. The new template is saved at
                    // once, so the same text never shows twice across launches.
                    if(!StringUtils.equals(cacheValue,data.popupTemplate)){
                        if(!cityTipShown){
                            view.showStatus(data.popupTemplate);
                            SharePreferenceUtils.putString("tickNewCityTips",data.popupTemplate);
                            cityTipShown = true;
                        }
                    }
                }
                // Each QR colour is saved when present and removed when absent, so a colour the
                // server drops does not linger from an earlier reply.
                if(!TextUtils.isEmpty(data.qrCodeCol)){
                    SharePreferenceColorUtils.putString("qr_foreground_color",data.qrCodeCol);
                }else{
                    SharePreferenceColorUtils.remove("qr_foreground_color");
                }
                if(!TextUtils.isEmpty(data.qrCodeBgCol)){
                    SharePreferenceColorUtils.putString("qr_background_color",data.qrCodeBgCol);
                }else{
                    SharePreferenceColorUtils.remove("qr_background_color");
                }
                view.showPayChannel(data.qrCodeAreaPic,data.qrCodeBgPic,data.payChannelInfo);
            }
            @Override
            protected void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    @Override  //创建二维码快捷方式
    void loadBannerAds(Context context) {
        createShortcut(context, MainActivity.class, context.getString(R.string.tick_show_qrcode), ResourceUtil.getIdentifier(context, "drawable", "icon_qrcode"));
    }

    // 创建快捷方式
    private void createShortcut(Context mContext, Class<?> cls, String name, int iconResId) {
        // From API 26 the ShortcutManager pin request is used; older versions fall back to the
        // launcher broadcast below.
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager mShortcutManager = mContext.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();

            // When a pinned shortcut with the same id is disabled, nothing is created. When it is
            // enabled, the loop stops and the pin request is still sent, which leaves the decision
            // to the launcher.
            for(int i=0;i<pinnedShortcuts.size();i++){
                ShortcutInfo shortInfo = pinnedShortcuts.get(i);
                if(shortInfo.getId().equals(shortcutId)){
                    //已存在但不可用时不再创建
                    if(!shortInfo.isEnabled()){
                        return;
                    }
                    break;
                }
            }

            // If the launcher cannot pin shortcuts, nothing happens and no fallback is tried.
            if (mShortcutManager.isRequestPinShortcutSupported()) {
                //android 8.0以上,通过下面的特殊方法创建快捷方式
                Uri uri = Uri.parse("metro://qrcode");
                Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, uri);
                shortcutIntent.setAction(Intent.ACTION_VIEW);
                ShortcutInfo shortcut = new ShortcutInfo.Builder(mContext, shortcutId)
                        .setIcon(Icon.createWithResource(mContext, iconResId))
                        .setShortLabel(name)
                        .setIntent(shortcutIntent)
                        .build();

                // The explicit broadcast to ShortcutsReciever, with its own action string, is sent
                // back through the PendingIntent once the user accepts the pin.
                Intent pinnedShortcutCallbackIntent = new Intent(mContext, ShortcutsReciever.class);
                pinnedShortcutCallbackIntent.setAction("hankin.shortcuts.ShortcutsReciever");

                // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent across
                // calls and replaces its extras.
                PendingIntent successCallback = PendingIntent.getBroadcast(mContext, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                mShortcutManager.requestPinShortcut(shortcut, successCallback.getIntentSender());
            }
        } else {
            //以下为常规方法
            Intent shortcutInfoIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            //添加快捷方式的名称
            shortcutInfoIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            //不允许重复创建
            shortcutInfoIntent.putExtra("duplicate", false);
            Uri uri = Uri.parse("metro://qrcode");
            //创建快捷方式的intent
            Intent shortcutIntent = new Intent(Intent.ACTION_VIEW, uri);
            //添加快捷方式的intent
            shortcutInfoIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            //添加上图标
            Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(mContext, iconResId);
            // 添加上快捷方式的图标
            shortcutInfoIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
            //发送广播，创建快捷方式
            mContext.sendBroadcast(shortcutInfoIntent);

        }
    }

    //查询商户，定位
    public void loadMerchantList() {
        //查询所有商户
        if(merchantList==null){
            // The list is fetched only when none is cached, and only a "9999" reply is kept. On
            // failure nothing is stored, so the next call tries again.
            repository.getMerchantList(new BaseCallback<MerchantListResp>(view) {

                @Override
                protected void onSuccess(MerchantListResp data) {
                    if("9999".equals(data.errCode)){
                        merchantList = data.data;
                        selectCityMerchant(data.data);
                    }
                }
                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                }
            });
        }else{
            selectCityMerchant(merchantList);
        }
    }

    public void locateAndLoadMerchants() {
        // Asks the repository for the QR merchant list using the view's context and shows it. No
        // location fix is taken here.
        repository.getQrMerchants(view.context(),new ListCallback<List<QrMarchant>>(view) {
            @Override
            protected void onSuccess(List<QrMarchant> data) {
                ((TicketView)view).showQrMerchants(data);
            }
        });
    }

    //定位城市，选择商户
    public void selectCityMerchant(List<QrMarchant> merchantList) {

        // Starts a location fix. The callback searches for a nearby station, fills baseInfo and,
        // at most once per calendar day, offers the merchant for the located city.
        LocationHelper locationHelper = new LocationHelper();
        locationHelper.startLocation(view.context(),location -> {
            try {
                // A null fix or a null merchant list ends the callback with nothing updated.
                if (location == null || merchantList == null)
                    return;
                // The station search starts before the once-a-day gate, so the station timetable
                // can refresh on every fix.
                searchNearbyPoi(location);
                String merchantCityId = location.getCityCode();
                // The province code is filled from getProvince, like the province name. The
                // coordinate string is "longitude,latitude", for example "121.47,31.23".
                baseInfo.setPosition_city_code(location.getCityCode()).
                        setPosition_city(location.getCity()).
                        setPosition_province(location.getProvince()).
                        setPosition_province_code(location.getProvince()).
                        setPosition_area(location.getAddress()).
                        setPosition_area_code(location.getAdCode()).
                        setPosition_longitude_latitude(location.getLongitude() + "," + location.getLatitude());

                // Without a city code no merchant can be matched, so the rest is skipped.
                if (TextUtils.isEmpty(merchantCityId)) {
                    return;
                }
                // "currentTime" holds the date in yyyy-MM-dd on which a merchant was last offered.
                // If it equals today's date, no merchant is offered again today.
                String currentTime = SharePreferenceUtils.getString("currentTime");
                if(StringUtils.equals(currentTime,DateUtil2.formatNow("yyyy-MM-dd"))){
                    return;
                }
                QrMarchant currentMerchant = AppUserInfoUitl.getInstance().getCurrentCity();
                // Without a stored current city there is nothing to compare against, so no
                // merchant is offered.
                if(currentMerchant==null) return;
                for (QrMarchant merchant : merchantList) {
                    if (StringUtils.equals(merchantCityId,merchant.cityId)) {
                        // For a merchant with city "021", it is shown only when the stored current
                        // city differs. Any other matching city goes to loadMerchantState, which
                        // shows the merchant after checking its state.
                        if(StringUtils.equals("021", merchantCityId)) {//上海
                           //显示商户
                            if(!StringUtils.equals(currentMerchant.cityId, merchantCityId)){
                                if(view!=null){
                                    ((TicketView)view).showQrMerchant(merchant);
                                    // Writing today's date marks the daily offer as done. It is
                                    // written only when the view is still attached.
                                    SharePreferenceUtils.putString("currentTime",DateUtil2.formatNow("yyyy-MM-dd"));
                                }
                            }
                        }else{ //其他城市
                            //查询商户状态
                            loadMerchantState(merchant);
                        }
                    }
                }
                // Any exception from the location data, baseInfo or the merchant loop is
                // swallowed, so a bad fix produces no offer and no crash.
                return;
            }catch (Exception e){
            }
            return;
        });
    }

    public void loadMerchantState(QrMarchant merchant) {
       // Copies the server-side state onto the merchant, shows it and records today's date so the
       // daily gate closes. Only a "9999" reply with a view attached does this; failures are
       // ignored.
       repository.getMerchantState(merchant.merchantId, new BaseCallback2<QrMerchantState>() {
           @Override
           protected void onSuccess(QrMerchantState data) {
               if(view!=null&&StringUtils.equals(data.errCode,"9999")) {
                   if (data.data != null) {
                       merchant.state = data.data.state;
                   }
                   ((TicketView)view).showQrMerchant(merchant);
                   SharePreferenceUtils.putString("currentTime",DateUtil2.formatNow("yyyy-MM-dd"));
               }

           }

           @Override
           protected void onFailure(String errorCode, String errorMsg) {

           }
       });
    }

    public void searchNearbyPoi(AMapLocation location) {
        // Searches for points of a single category code around the fix, with no keyword and no
        // city restriction.
        LatLonPoint lp = new LatLonPoint(location.getLatitude(), location.getLongitude());
        PoiSearch.Query query = new PoiSearch.Query("", "150500", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        // Page size 2 and page 0: only the first result is used, so a small page is enough.
        query.setPageSize(2);// 设置每页最多返回多少条poiitem
        query.setPageNum(0);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(view.context(), query);
        // The search is limited to a radius of 2000 around the fix.
        poiSearch.setBound(new PoiSearch.SearchBound(lp, 2000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // Only result code 1000 with a non-empty list is handled. The first POI's title is
                // then used as the station name for the timetable request.
                if (rCode == 1000) {
                    if (result != null && result.getQuery() != null) {
                        if (result.getPois() != null && result.getPois().size() > 0) {
                            String title = result.getPois().get(0).getTitle();
                            loadStationPlan(title);
                        }
                    }
                }
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Fetches the operating plan for stationName and attaches to each first/last-train detail the
     * run-time model with the same lineNo and the same upDown. The station info is then shown if
     * it has a name.
     */
    void loadStationPlan(String stationName){
        //查询车站运营时间
        repository.getStationPlanInfo(stationName, new RepaymentConfigCallback<StationPlanInfoResp>(view) {
            @Override
            protected void onSuccess(StationPlanInfoResp data) {
                    //先处理数据，将营运和runtime中的数据整合
                    StationSimpleRsp planTime = data.planInfo;
                    if(planTime!=null){
                        try{
                            List<StationModel> stationModelList = planTime.stationModelList;
                            if(stationModelList!=null){
                                for(StationModel model : stationModelList){
                                    String lineNo = model.lineNo;
                                    List<StationPlanRunTimeRsp> planTimeList = data.planTime;
                                    if(planTimeList!=null){
                                        // Matching goes line number first, then direction. If two
                                        // run-time models share the same lineNo and upDown, the
                                        // later one overwrites the earlier, so the last match in
                                        // the list wins.
                                        for(StationPlanRunTimeRsp rsp :planTimeList){
                                            //先比较lineNo
                                            if(StringUtils.equals(lineNo,rsp.lineNo)){
                                                List<StationFirstLastModel> firstLastModels = model.stationFirstLastDetailModelList;
                                                for(StationFirstLastModel lastmodel  : firstLastModels){
                                                    //比较upDown
                                                    String upDown = lastmodel.upDown;
                                                    List<StationPlanRunTimeModel> planRunTimeModels = rsp.stationPlanRunTimeModelList;
                                                    for(StationPlanRunTimeModel lmode : planRunTimeModels){
                                                        if(StringUtils.equals(upDown,lmode.upDown)){
                                                            lastmodel.stationPlanRunTimeModel =  lmode;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                    // The view is updated only when the plan has a station name; the failure
                    // callback leaves the screen unchanged.
                    if(data.planInfo!=null&&data.planInfo.stationName!=null){
                        ((TicketView)view).showStationInfo(data.planInfo);
                    }

            }


            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                //没有获取到车站

            }
        });
    }

    /**
     * Gets the app id and page path from the server and launches the mini program through the
     * Tencent OpenSDK.
     */
    public void launchWechatMiniProgram(){
        view.showLoading();
        repository.getWechatSign(new BaseCallback<WechatSignResp>(view) {
            @Override
            protected void onSuccess(WechatSignResp data) {
                view.hideLoading();
                String appid = data.appid;
                // The IWXAPI is created with the appid from the response, so the app id and path
                // both come from the server, not from the client.
                IWXAPI api = WXAPIFactory.createWXAPI(view.context(), appid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID"; // 填小程序原始id
                req.path=data.path;
                req.miniprogramType = 0;
                api.sendReq(req);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                view.hideLoading();

            }
        });
    }

    /**
     * A merchant whose state is true switches city inside MainActivity, so activity must then be a
     * MainActivity or the cast fails. A merchant whose state is false opens its own page, and null
     * does nothing.
     */
    public void openMerchant(QrMarchant merchant, BaseActivity activity) {
        if(merchant!=null){
            if(merchant.state){
                ((MainActivity)activity).switchCity(merchant);
            }else{
                Navigator.openMerchant(activity,merchant);
            }

        }
    }

    /**
     * Index 0 returns the mobile number itself; any other index appends its digits. For example,
     * mobile M with index 2 gives "M2".
     */
    public String getQrCodeOwnerPhone() {
        int currentQrCodeIndex = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex();
        return currentQrCodeIndex==0?AppUserInfoUitl.getInstance().getMobile():AppUserInfoUitl.getInstance().getMobile()+currentQrCodeIndex;
    }

    /**
     * The card title is the prefix template filled with "" for index 0 or the index digits
     * otherwise, followed by "(nickname)" when a nickname is set. For example, index 3 with
     * nickname "Mom" gives format(prefix, "3") + "(Mom)".
     */
    public String buildCardTitle(Context context) {
        int currentQrCodeIndex = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex();
        String nickName = AppUserInfoUitl.getInstance().getCardNickName();
        return !TextUtils.isEmpty(nickName)?String.format(context.getString(R.string.tick_family_name_prefix),currentQrCodeIndex==0?"":(currentQrCodeIndex+""))+"("+nickName+")":String.format(context.getString(R.string.tick_family_name_prefix),currentQrCodeIndex==0?"":(currentQrCodeIndex+""));
    }

    /**
     * Asks the server for a key or URL, tagged "002" when the partner app is installed and "001"
     * when it is not.
     */
    public void openSuningApp() {
        String type ;
        if(isSuningInstalled(view.context())){
            type = "002";
        }else{
            type = "001";
        }
        repository.getSuningData(type, new RepaymentConfigCallback<DataRsp>(view) {

            @Override
            protected void onSuccess(DataRsp data) {
                // Installation is checked again when the reply arrives. If the app is present, a
                // deep link carrying data.data as its key is opened; otherwise data.data is opened
                // as a web page.
                if(isSuningInstalled(view.context())){
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    String url = "com.suning.jr://t.suning.cn?key="+data.data;
                    intent.setData(Uri.parse(url));
                    view.context().startActivity(intent);
                }else{
                    Navigator.openWebPage(view.context(),"",data.data);
                }
            }
        });
    }
    /**
     * Scans the installed packages for one fixed package name. A null context or an empty package
     * list returns false, and null entries are skipped.
     */
    public static boolean isSuningInstalled(Context context) {
        boolean hasInstalled = false;
        String promotedPackageName = "com.suning.mobile.epa";
        if (context == null || TextUtils.isEmpty(promotedPackageName))
            return hasInstalled;
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null && !packages.isEmpty()) {
            for (PackageInfo packageInfo : packages) {
                if (packageInfo == null)
                    continue;
                if (promotedPackageName.equals(packageInfo.packageName)) {
                    hasInstalled = true;
                    break;
                }
            }
        }
        return hasInstalled;
    }

    /**
     * Only a non-null model with a non-empty impression URL is reported.
     */
    public void reportImpression(BuryingPointModel buryingPointModel) {
        if(buryingPointModel!=null&&!TextUtils.isEmpty(buryingPointModel.getImpUrl())){
            appSettings.sendImpression(buryingPointModel.getImpUrl());
        }
    }

    /**
     * Only a non-null model with a non-empty click URL is reported.
     */
    public void reportClick(BuryingPointModel buryingPointModel){
        if(buryingPointModel!=null&&!TextUtils.isEmpty(buryingPointModel.getClickUrl())){
            appSettings.sendClick(buryingPointModel.getClickUrl());
        }
    }

    public ApiService getRepository() {
        return repository;
    }

    /**
     * Reads the local card status with the pay-type code and mobile+index as the password. A
     * status of -1 or 0 counts as inactive. For example, mobile M, index 98 and "metropay" call
     * getCardStatus(subwayCode, 1, "M98").
     */
    private boolean isCardInactive(int index) {
        int cardIndex = index;
        int payType = getPayTypeCode();
        String password = AppUserInfoUitl.getInstance().getMobile()+cardIndex;
        int status =  SHQRCode128.getCardStatus(subwayCode,payType,password);
        return status == -1 || status == 0;
    }

    /**
     * Maps the stored pay type to a code: "wechatmetropay" is 2, "unionmetropay" is 3, and
     * "metropay" or anything else is 1.
     */
    public int getPayTypeCode() {
        int payType = 1;
        if(!StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(),"metropay")){
            if(StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(),"wechatmetropay")){
                payType = 2;
            }else if(StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(),"unionmetropay")){
                payType = 3;
            }
        }
        return payType;
    }

    public boolean isDayTicketIndex() {
        return AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99;
    }

    /**
     * Loads the family tickets and keeps only those whose qrCodeState equals the OPEN state.
     * Removal goes through Iterator.remove to avoid a ConcurrentModificationException. A null list
     * is passed to the view as it is.
     */
    public void loadFamilyTickets() {
        repository.getFamilyTickets(new BaseSubscriber<FamilyTicketTicketModel>(view) {
            @Override
            protected void onSuccess(FamilyTicketTicketModel data) {
                if(data.familyTicketList!=null){
                    Iterator<FamilyAccountModel> it = data.familyTicketList.iterator();
                    while(it.hasNext()){
                        FamilyAccountModel x = it.next();
                        if(!StringUtils.equals(HomeTickState.OPEN.getState(),x.qrCodeState)){
                            it.remove();
                        }
                    }
                }

                ((TicketView)view).showFamilyAccounts(data.familyTicketList);
            }
        });
    }

    /**
     * Picks the first family ticket in OPEN state, saves its index and nickname as the current
     * card and requests its QR code with lastRequestId. If no card is open, nothing is requested
     * and the view is left unchanged.
     */
    public void loadFirstOpenFamilyCard() {
        repository.getFamilyTickets(new BaseSubscriber<FamilyTicketTicketModel>(view) {
            @Override
            protected void onSuccess(FamilyTicketTicketModel data) {
                if(data.familyTicketList!=null){
                    Iterator<FamilyAccountModel> it = data.familyTicketList.iterator();
                    while(it.hasNext()){
                        FamilyAccountModel x = it.next();
                        if(StringUtils.equals(HomeTickState.OPEN.getState(),x.qrCodeState)){
                            //保存，自动生码
                            AppUserInfoUitl.getInstance().saveCurrentQrCodeMsg(x.qrCodeIndex,x.nickname);
                            view.hideTips();
                            handleFailure(x.qrCodeIndex,lastRequestId);
                            return;
                        }
                    }
                }
            }
        });
    }

    /**
     * Shows the list of active day-ticket pay channels; any failure is left to BaseSubscriber.
     */
    public void loadDayTicketActive() {
        repository.getDayTicketActive(new BaseSubscriber<DayTicketActiveModel>(view) {
            @Override
            protected void onSuccess(DayTicketActiveModel data) {
                ((TicketView)view).showPayChannels(data.list);
            }
        });
    }

    /**
     * Shows the pay channel for the current day ticket. It requests one only when the cached
     * "payTypeModel" was saved for a different index.
     */
    public void loadPayChannel() {
        PayChannelModel payChannelModel = SharePreferenceUtils.getObject("payTypeModel", PayChannelModel.class);
        // A cached model tagged with the same index means the channel is already shown. For
        // example, a cache tagged 98 skips the request while index 98 is current but not after a
        // switch to 99.
        if(payChannelModel!=null&&payChannelModel.localQrIndex ==(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex())){
            return ;
        }
        repository.getDayTicketActive(new BaseSubscriber<DayTicketActiveModel>(view) {
            @Override
            protected void onSuccess(DayTicketActiveModel data) {

                if(data.list!=null){
                    // Ticket type "01" serves index 98 and "03" serves index 99. The matching
                    // model is tagged with the index, cached and shown; other entries are ignored.
                    for(PayChannelModel model : data.list){
                        if(StringUtils.equals(model.ticketType,"01")){
                            if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98){
                                model.localQrIndex = 98;
                                SharePreferenceUtils.saveSharePerfence("payTypeModel",model);
                                view.showPayChannel("","",model);
                            }
                        }else if(StringUtils.equals(model.ticketType,"03")){
                            if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99){
                                model.localQrIndex = 99;
                                SharePreferenceUtils.saveSharePerfence("payTypeModel",model);
                                view.showPayChannel("","",model);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Requests the family notice with 1, then sets qrCodeIndex to 1 on the returned model before
     * opening the notice page. A non-"9999" reply shows its message instead.
     */
    void notifyFamilyTicket() {
        view.showLoading();
        repository.getFamilyNotify(1,new BaseCallback<FamilyNotifyRsp>(view) {
            @Override
            protected void onSuccess(FamilyNotifyRsp data) {
                if(StringUtils.equals(data.errCode,"9999")){
                    if(data.data!=null){
                        data.data.qrCodeIndex = 1;
                        Navigator.showFamilyNotify(view.context(),data.data);
                    }
                }else{
                    view.showMsg(data.errMsg);
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                view.showMsg(errorMsg);
            }
        });
    }

    /**
     * Checks the metro-pay account before handling family tickets. A negative balance only shows a
     * message. Otherwise family status 0 opens the notice flow, -2 opens the family ticket page,
     * and any other value such as 1 does nothing.
     */
    void checkMetroPayAccount() {
        view.showLoading();
        addSubscription(repository.getMetroPayAccountInfo(null,new BaseQrCodeCallback<MetroPayAccountInfoRes>(view.context()) {
            @Override
            protected void onSuccess(MetroPayAccountInfoRes data) {
                if (view != null) {
                    view.hideLoading();
                    if(TextUtils.equals("9999", data.errCode)){
                        // The balance is parsed only when account info and a balance string are
                        // both present. Without them, the family routing runs without any balance
                        // check.
                        if(data.metroPayAccountInfo!=null&&!TextUtils.isEmpty(data.metroPayAccountInfo.accountBalance)){
                            Double balance = Double.valueOf(data.metroPayAccountInfo.accountBalance);
                            if(balance<0){
                                view.showMsg(view.context().getResources().getString(R.string.tick_balance_negative));
                            }else{
                                if(AppUserInfoUitl.getInstance().getActiveFamily()==0){
                                    notifyFamilyTicket();
                                }else if(AppUserInfoUitl.getInstance().getActiveFamily()==-2){
                                    Navigator.openFamilyTicket(view.context());
                                }
                            }
                        }else {
                            if(AppUserInfoUitl.getInstance().getActiveFamily()==0){
                                notifyFamilyTicket();
                            }else if(AppUserInfoUitl.getInstance().getActiveFamily()==-2){
                                Navigator.openFamilyTicket(view.context());
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(errorMsg);
                }
            }
        }));
    }

    /**
     * Fetches the configured URL and shows it through showTicketTip; failures are ignored.
     */
    public void loadConfigUrl() {
        repository.getConfigUrl(new UrlSubscriber<getUrlRes>(view) {
            @Override
            protected void onSuccess(getUrlRes data) {
                view.showTicketTip(data.configUrl);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Runs only for the day-ticket indexes 98 and 99. It makes sure the cached "switchPayDialog"
     * list holds the ticket type of the current index, fetching and storing the list when it does
     * not.
     */
    public void checkSwitchPayDialog() {
        if((AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98|| AppUserInfoUitl.getInstance().getCurrentQrCodeIndex()==99)){
            //先取本地，本地缺少当前票种时重新请求并更新本地数据
            List<PayChannelModel> oldList = SharePreferenceUtils.getList("switchPayDialog", PayChannelModel.class);
            // With nothing cached, the list is fetched and stored; nothing is shown here.
            if(oldList==null){
                repository.getDayTicketActive(new BaseSubscriber<DayTicketActiveModel>(view) {
                    @Override
                    protected void onSuccess(DayTicketActiveModel data) {
                        SharePreferenceUtils.saveSharePerfence("switchPayDialog",data.list);
                    }
                });
                return;
            }else{
                // The cached ticket types are joined with trailing commas, for example "01,03,".
                // The test below is a substring check on that text.
                String desc = "";
                for(PayChannelModel model : oldList){
                    desc+= model.ticketType+",";
                }
                // The list is fetched again when index 98 finds no "01" or index 99 finds no "03".
                // For example, a cache of "01," with index 99 triggers a new fetch.
                if((AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 &&!desc.contains("01"))||(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99 &&!desc.contains("03"))){
                    repository.getDayTicketActive(new BaseSubscriber<DayTicketActiveModel>(view) {
                        @Override
                        protected void onSuccess(DayTicketActiveModel data) {
                            SharePreferenceUtils.saveSharePerfence("switchPayDialog",data.list);
                        }
                    });
                    return;
                }else{
                    return;
                }
            }
        }
    }

    /**
     * Applies only to day tickets. An inactive card or a null code reports not expired. Otherwise
     * the code counts as expired once the current time passes the library's stored expiry time
     * plus one calendar day. For example, an expiry at 08:00 stays valid until 08:00 the next day.
     */
    public boolean isQrCodeExpired(SHQRCode128 code) {
        if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98|| AppUserInfoUitl.getInstance().getCurrentQrCodeIndex()==99){
            if(isCardInactive(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex()))
                return false;
            if(code==null){
                return false;
            }
            // The expiry comes from the static SHQRCode128 accessor, not from the code argument;
            // the argument is only checked for null.
            long time = SHQRCode128.getQrCodeExpireTime();
            Calendar expireTimeCalendar = Calendar.getInstance();
            expireTimeCalendar.setTimeInMillis(time);
            expireTimeCalendar.add(Calendar.DATE,1);
            long currentTime = new Date().getTime();
            return currentTime>expireTimeCalendar.getTimeInMillis();
        }
        return false;
    }


    /**
     * Loads the list of metro pay types with its limit message. Only a "9999" reply is shown;
     * failures show the error message.
     */
    void loadMetroPayTypes2(){
        view.showLoading();
        addSubscription(repository.getMetropayTypes(new BaseQrCodeCallback<MetropayTypeRes>(view.context()) {
            @Override
            protected void onSuccess(MetropayTypeRes data) {
                if (view != null) {
                    view.hideLoading();
                    if ("9999".equals(data.errCode)) {
                        ((TicketView)view).showMetroPayTypes(data.metropayTypeList,data.limitMessage);
                    }
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(errorMsg);
                }
            }
        }));
    }


    //开关支付方式
    void  switchMetroPayType(SwitchMetroPayTypeDialog dialog,String payType) {
        // Nothing is sent when no view is attached.
        if(view!=null){
            addSubscription(repository.switchMetroPayType(payType, new BaseQrCodeCallback<commonRes>(view.context()) {
                @Override
                protected void onSuccess(commonRes data) {
                    if(view!=null){
                        if(TextUtils.equals("9999",data.errCode)){
                            // After a "9999" switch, the pay type is saved, the stored QR indexes
                            // are cleared, page 0 is selected and the view is notified. Only then
                            // is the dialog dismissed; on any failure it stays open with a
                            // message.
                            AppUserInfoUitl.getInstance().setMetropayType(payType);
                            AppUserInfoUitl.getInstance().clearQrCodeIndex();
                            AppUserInfoUitl.getInstance().saveCurrentQrPage(0);
                            view.onPayTypeChanged();
                            dialog.dismiss();
                        }else{
                            view.showMsg(data.errMsg);
                        }
                    }
                }

                @Override
                protected void onFailure(String errorCode, String errorMsg) {
                    if(view!=null){
                        view.showMsg(errorMsg);
                    }
                }
            }));
        }
    }

    //打开订单接口
    void openPayOrderPage() {
        // Fetches the order page URL using source "payOrder" with three empty fields, and opens it
        // with showTicketTip on "9999".
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl("payOrder","","","");
        view.showLoading();
        addSubscription(repository.getUnionMetroPayAccessUrl(request, new BaseQrCodeCallback<UnionMetropayAccessUrlRes>(view.context()) {
            @Override
            public void onSuccess(UnionMetropayAccessUrlRes data) {
                if(view!=null){
                    view.hideLoading();
                    if(TextUtils.equals("9999",data.errCode)){
                        view.showTicketTip(data.unionPageUrl);
                    }else{
                        view.showMsg(data.errMsg);
                    }
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if(view!=null){
                    view.hideLoading();
                    view.onError(errorMsg);
                }
            }
        }));
    }


    //打开支付渠道接口
    void openPayChannelPage() {
        // Uses source "payChannel" with the stored open code, through the two-argument request
        // form.
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl("payChannel",AppUserInfoUitl.getInstance().getOpenCode());
        view.showLoading();
        addSubscription(repository.getUnionMetroPayAccessUrl(request, new BaseQrCodeCallback<UnionMetropayAccessUrlRes>(view.context()) {
            @Override
            protected void onSuccess(UnionMetropayAccessUrlRes data) {
                if(view!=null){
                    view.hideLoading();
                    if(TextUtils.equals("9999",data.errCode)){
                        view.showTicketTip(data.unionPageUrl);
                    }else{
                        view.showMsg(data.errMsg);
                    }
                }
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if(view!=null){
                    view.hideLoading();
                    view.onError(errorMsg);
                }
            }
        }));
    }

    //启用乘车码生成账户
    void registerUnionPay(String openCode) {
        // Uses source "register" with the open code given by the caller. The returned page is
        // opened on "9999"; otherwise the message is shown.
        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl("register",openCode);
        view.showLoading();
        addSubscription(repository.getUnionMetroPayAccessUrl(request, new BaseQrCodeCallback<UnionMetropayAccessUrlRes>(view.context()) {

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if(view!=null){
                    view.hideLoading();
                    view.onError(errorMsg);
                }
            }

            @Override
            public void onSuccess(UnionMetropayAccessUrlRes data) {
                if(view!=null){
                    view.hideLoading();
                    if(TextUtils.equals("9999",data.errCode)){
                        view.showTicketTip(data.unionPageUrl);
                    }else{
                        view.showMsg(data.errMsg);
                    }
                }
            }
        }));
    }

    @Override
    public void detachView() {
        // The merchant cache is cleared before the base class detaches, so a later attach fetches
        // fresh merchants.
        this.merchantList=null;
        super.detachView();
    }
}
