/*
 * Wraps each RpcApi operation as a one-shot RxJava call. The callable builds a request map holding
 * the token stored in ACache, looks up the RPC proxy and runs the operation on an IO thread; the
 * answer then reaches the given subscriber on the main thread. call() joins these steps and
 * returns the subscriber itself as the Disposable, so cancelling it drops the answer. Most methods
 * hand the whole response to the callback. Some pass it through successful(), which turns a failed
 * answer into an ApiError delivered to onError, and hand on only its data. The token is read when
 * the request runs, not when the method is called, so it follows the sign-in state of that moment.
 */
package com.app.shanghai.metro.api;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.alipay.sdk.app.PayTask;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.input.GetAppBanner;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.input.SuggestionReq;
import com.app.shanghai.metro.output.AppOrderModel;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.DataRsp;
import com.app.shanghai.metro.output.DayTicketActiveModel;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.DayTicketActivesListModel;
import com.app.shanghai.metro.output.AmountsListRes;
import com.app.shanghai.metro.output.DayTicketBuyRsp;
import com.app.shanghai.metro.output.TravelTypeRes;
import com.app.shanghai.metro.output.DayTicketConfigDetailRsp;
import com.app.shanghai.metro.output.DayTicketDetailRsp;
import com.app.shanghai.metro.output.DayTicketInvoiceFlowsList;
import com.app.shanghai.metro.output.DayTicketListRsp;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;
import com.app.shanghai.metro.output.DayTicketRefundRsp;
import com.app.shanghai.metro.output.FamilyNotifyRsp;
import com.app.shanghai.metro.output.FamilyQrCodeRsp;
import com.app.shanghai.metro.output.FamilyTicketTicketModel;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.LogoutRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.MetroPayAccountInfoRes;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.output.SpecialInfoRsp;
import com.app.shanghai.metro.output.StationPlanInfoResp;
import com.app.shanghai.metro.output.SuggestionSaveRes;
import com.app.shanghai.metro.output.SystemConfigModel;
import com.app.shanghai.metro.output.SystemConfigRepaymentRsp;
import com.app.shanghai.metro.output.TravelConfigResp;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.UserAssetsFlowModel;
import com.app.shanghai.metro.output.UserFlowDetailResq;
import com.app.shanghai.metro.output.WechatSignResp;
import com.app.shanghai.metro.output.appOssTokenRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.output.getTicketTypeRsp;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.output.getUrlRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * The app's backend calls. Each method runs its operation on RpcApi (through the framework's
 * RpcService) on an IO thread and hands the answer to the callback on the main thread; the
 * returned Disposable is the callback itself, for the presenter's addSubscription. Every request
 * carries the signed-in user's authToken.
 */
public class ApiService {

    /** An answer whose errCode is not "9999", for the calls whose callbacks get only its data. */
    public static class ApiError extends RuntimeException {
        /**
         * The server's own code, kept so onError handlers can tell failures apart; the server's
         * message becomes the exception message.
         */
        public final String errCode;

        public ApiError(String errCode, String errMsg) {
            // The message goes to RuntimeException, so getMessage() returns the server's errMsg.
            super(errMsg);
            this.errCode = errCode;
        }
    }

    /** The ACache key under which the sign-in keeps the user's token (AppUserInfoUitl). */
    private static final String AUTH_TOKEN = "AUTHTOKEN";

    /**
     * An application context, not a screen, so a long-lived ApiService never keeps an Activity
     * alive.
     */
    private final Context context;
    /**
     * Used only to turn request beans into maps in params(Object).
     */
    private final Gson gson = new Gson();

    public ApiService(Context context) {
        // Some methods take a screen Context as well, but only this application context is ever
        // kept.
        this.context = context.getApplicationContext();
    }

    /**
     * Looked up anew on each call and run inside the callable, so the lookup also happens on the
     * IO thread.
     */
    private RpcApi rpc() {
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(RpcService.class.getName());
        return rpcService.getRpcProxy(RpcApi.class);
    }

    /** The request: the user's token and the given name/value pairs. */
    private Map<String, Object> params(Object... namesAndValues) {
        // A HashMap accepts null values, so a null argument is sent as a null field rather than
        // rejected.
        Map<String, Object> params = new HashMap<>();
        // getAsString returns null when no token file exists, so a signed-out user sends authToken
        // as null.
        params.put("authToken", ACache.get(context).getAsString(AUTH_TOKEN));
        // Reads the varargs as name, value pairs; i + 1 < length drops a trailing name with no
        // value, e.g. ("a", 1, "b") yields authToken and a=1 only. A later pair with the same name
        // overwrites an earlier one, including authToken, because it is put after the token.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            // Each name must be a String or this cast throws a ClassCastException, which reaches
            // the callback as onError because it happens inside the callable.
            params.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return params;
    }

    /** The request: the user's token and the fields of a request bean. */
    private Map<String, Object> params(Object request) {
        // Round-trips the bean through a JsonElement to get a plain map. By Gson's defaults, null
        // fields are left out, and numbers come back as Double because the target value type is
        // Object.
        Map<String, Object> params = gson.fromJson(gson.toJsonTree(request), new TypeToken<Map<String, Object>>() {
        }.getType());
        // params() with no arguments resolves to the varargs overload, giving just the token. It
        // is put last, so the stored token replaces any authToken field the bean carries.
        params.putAll(params());
        return params;
    }

    /**
     * Runs inside the callable, so the thrown ApiError travels through fromCallable to the
     * callback's onError instead of crashing the caller.
     */
    private static <T extends BaseResponse> T successful(T response) {
        // isSuccess decides; per the ApiError comment, that means errCode "9999".
        if (!response.isSuccess()) {
            throw new ApiError(response.errCode, response.errMsg);
        }
        return response;
    }

    /**
     * fromCallable does nothing until subscribeWith subscribes, then emits the callable's single
     * result and completes. A thrown exception becomes onError. A null result also becomes
     * onError, as a NullPointerException, because RxJava 2 does not allow null items, so unwrapped
     * data that is null fails the call.
     */
    private static <T> Disposable call(Callable<T> operation, DisposableSubscriber<? super T> callback) {
        // subscribeOn(io) moves the token read, proxy lookup and blocking RPC off the caller's
        // thread; observeOn(mainThread) lets callbacks touch views.
        return Flowable.fromCallable(operation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(callback);
    }

    /**
     * Only BaseSubscriber callbacks can show loading; other subscribers are passed over even when
     * show is true.
     */
    private static void showLoading(boolean show, DisposableSubscriber<?> callback) {
        // Callers run this before call(), on their own thread, so the loading view appears before
        // the request is subscribed.
        if (show && callback instanceof BaseSubscriber) {
            ((BaseSubscriber<?>) callback).showViewLoading();
        }
    }

    // ---- user, upgrade

    public Disposable getUserInfo(DisposableSubscriber<? super GetUserInfoRes> callback) {
        // No extra fields: the request is the token alone, and the server works out the user from
        // it.
        return call(() -> rpc().getUserInfo(params()), callback);
    }

    public Disposable logout(DisposableSubscriber<? super LogoutRes> callback) {
        return call(() -> rpc().logout(params()), callback);
    }

    public Disposable checkUpgrade(DisposableSubscriber<? super ClientUpgradeRes> callback) {
        String version;
        try {
            // versionName itself can also be null, which the fallback below covers.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        // version is assigned in two branches, so it is not effectively final; this copy is the
        // one the lambda can capture. Without a package name or a version name, "0" is sent.
        String clientVersion = version == null ? "0" : version;
        // platform is always "android" here; version and platform are sent next to the token.
        return call(() -> rpc().checkUpgrade(params("version", clientVersion, "platform", "android")), callback);
    }

    // ---- ride code (Shanghai)

    public Disposable getQrCode(String qrIndex, String wechatTrial, String beLowProportionOfDiscount, String eventNo,
                                DisposableSubscriber<? super UQrCodeRes> callback) {
        // All four values are sent as given, so any null argument becomes a null field in the
        // request.
        return call(() -> rpc().getQrCode(params("qrIndex", qrIndex, "wechatTrial", wechatTrial,
                "beLowProportionOfDiscount", beLowProportionOfDiscount, "eventNo", eventNo)), callback);
    }

    public Disposable getMetropayTypes(DisposableSubscriber<? super MetropayTypeRes> callback) {
        return call(() -> rpc().getMetropayTypes(params()), callback);
    }

    public Disposable switchMetroPayType(String metropayType, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().switchMetroPayType(params("metropayType", metropayType)), callback);
    }

    /** The balance of the given metro-pay account (null: the user's own). */
    public Disposable getMetroPayAccountInfo(String accountToken, DisposableSubscriber<? super MetroPayAccountInfoRes> callback) {
        // A null accountToken is sent as a null field, which the method comment reads as the
        // user's own account.
        return call(() -> rpc().getMetroPayAccountInfo(params("accountToken", accountToken)), callback);
    }

    public Disposable getUnionMetroPayAccessUrl(GetUnionMetroPayAccessUrl request,
                                                DisposableSubscriber<? super UnionMetropayAccessUrlRes> callback) {
        // The bean's non-null fields plus the token form the request; see params(Object).
        return call(() -> rpc().getUnionMetroPayAccessUrl(params(request)), callback);
    }

    public Disposable getTravelConfig(DisposableSubscriber<? super TravelConfigResp> callback) {
        return call(() -> rpc().getTravelConfig(params()), callback);
    }

    public Disposable getConfigUrl(DisposableSubscriber<? super getUrlRes> callback) {
        return call(() -> rpc().getConfigUrl(params()), callback);
    }

    public Disposable getStationPlanInfo(String stationName, DisposableSubscriber<? super StationPlanInfoResp> callback) {
        return call(() -> rpc().getStationPlanInfo(params("stationName", stationName)), callback);
    }

    public Disposable getSuningData(String type, DisposableSubscriber<? super DataRsp> callback) {
        return call(() -> rpc().getSuningData(params("type", type)), callback);
    }

    public Disposable getWechatSign(DisposableSubscriber<? super WechatSignResp> callback) {
        return call(() -> rpc().getWechatSign(params()), callback);
    }

    public Disposable getBannerAds(String position, String showType, String merchantId,
                                   DisposableSubscriber<? super BannerAdRes> callback) {
        // The GetAppBanner bean goes to RpcApi as built, without params(), so no authToken is
        // added here.
        return call(() -> rpc().getAppBanner(new GetAppBanner(position, showType, merchantId)), callback);
    }

    // ---- cities

    public Disposable getMerchantList(DisposableSubscriber<? super MerchantListResp> callback) {
        return call(() -> rpc().getMerchantList(params()), callback);
    }

    /** The cities with a ride code; the callers pass their screen, the service keeps the app's context. */
    public Disposable getQrMerchants(Context screen, DisposableSubscriber<? super List<QrMarchant>> callback) {
        // Calls the same operation as getMerchantList but unwraps it: a failed errCode arrives as
        // ApiError and null data as a NullPointerException, both through onError.
        return call(() -> successful(rpc().getMerchantList(params())).data, callback);
    }

    public Disposable getMerchantState(String merchantId, DisposableSubscriber<? super QrMerchantState> callback) {
        return call(() -> rpc().getMerchantState(params("merchantId", merchantId)), callback);
    }

    /** Whether the user opened the interconnection city of the organisation. */
    public Disposable checkOrgOpened(Context screen, String orgId, DisposableSubscriber<? super Boolean> callback) {
        // The callable does the check and the unwrapping, so the callback receives a plain
        // Boolean.
        return call(() -> {
            // A failed answer throws ApiError here and never reaches the next line.
            QrMerchantState state = successful(rpc().checkOrgOpened(params("orgId", orgId)));
            // A missing data object counts as not opened, so the callback gets false rather than
            // an error.
            return state.data != null && state.data.state;
        }, callback);
    }

    public Disposable getPopup(DisposableSubscriber<? super PopupResp> callback) {
        return call(() -> rpc().getPopup(params()), callback);
    }

    public Disposable getChannelPay(String merchantId, DisposableSubscriber<? super ChannelPayRsp> callback) {
        return call(() -> rpc().getChannelPay(params("merchantId", merchantId)), callback);
    }

    public Disposable getSystemConfigRepayment(DisposableSubscriber<? super SystemConfigRepaymentRsp> callback) {
        return call(() -> rpc().getSystemConfigRepayment(params()), callback);
    }

    // ---- Beijing

    public Disposable getBeiJingAuth(DisposableSubscriber<? super BeiJIngAuthRsp> callback) {
        return call(() -> rpc().getBeiJingAuth(params()), callback);
    }

    public Disposable verifyCityCode(String cityCode, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().verifyCityCode(params("cityCode", cityCode)), callback);
    }

    /** Records the pay channel (its type) the user opened for the Beijing ride code. */
    public Disposable submitOpenChannel(String channelType, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().submitOpenChannel(params("channelType", channelType)), callback);
    }

    // ---- family cards

    public Disposable getFamilyTickets(DisposableSubscriber<? super FamilyTicketTicketModel> callback) {
        return call(() -> rpc().getFamilyTickets(params()), callback);
    }

    public Disposable getFamilyQrCode(int qrCodeIndex, String requestId, DisposableSubscriber<? super FamilyQrCodeRsp> callback) {
        // The int index is boxed to Integer in the map; requestId is sent next to it unchanged.
        return call(() -> rpc().getFamilyQrCode(params("qrCodeIndex", qrCodeIndex, "requestId", requestId)), callback);
    }

    public Disposable getFamilyNotify(int qrCodeIndex, DisposableSubscriber<? super FamilyNotifyRsp> callback) {
        return call(() -> rpc().getFamilyNotify(params("qrCodeIndex", qrCodeIndex)), callback);
    }

    // ---- bills

    public Disposable getUserFlowDetail(String assetsFlowId, DisposableSubscriber<? super UserFlowDetailResq> callback) {
        return call(() -> rpc().getUserFlowDetail(params("assetsFlowId", assetsFlowId)), callback);
    }

    // ---- day tickets

    public Disposable getSpecialInfo(boolean showLoading, DisposableSubscriber<? super SpecialInfoRsp> callback) {
        // When showLoading is true and the callback is a BaseSubscriber, loading shows before the
        // request is subscribed.
        showLoading(showLoading, callback);
        return call(() -> rpc().getSpecialInfo(params()), callback);
    }

    public Disposable getDayTicketList(DisposableSubscriber<? super DayTicketListRsp> callback) {
        return call(() -> rpc().getDayTicketList(params()), callback);
    }

    public Disposable getDayTicketConfigDetail(String code, String payType, DisposableSubscriber<? super DayTicketConfigDetailRsp> callback) {
        return call(() -> rpc().getDayTicketConfigDetail(params("code", code, "payType", payType)), callback);
    }

    public Disposable buyDayTicket(DayticketBuyPostReq request, DisposableSubscriber<? super DayTicketBuyRsp> callback) {
        // The order bean's fields and the token are sent together; a token field in the bean is
        // overwritten.
        return call(() -> rpc().buyDayTicket(params(request)), callback);
    }

    /** Pays an order string with the Alipay SDK; the callback gets its result map. */
    public Disposable alipay(PayTask payTask, String orderStr, DisposableSubscriber<? super Map<String, String>> callback) {
        // Does not go through RpcApi and sends no token. The blocking payV2 call runs on the IO
        // thread, and its result map is delivered on the main thread.
        return call(() -> payTask.payV2(orderStr, true), callback);
    }

    public Disposable getDayTicketRecords(String cardType, int page, boolean showLoading,
                                          DisposableSubscriber<? super DayTicketRecordListRsp> callback) {
        // Shown before the request starts; callers paging through records can pass false to avoid
        // a loading view on each page.
        showLoading(showLoading, callback);
        // page is sent as a boxed Integer, while cardType is sent as given.
        return call(() -> rpc().getDayTicketRecords(params("cardType", cardType, "page", page)), callback);
    }

    public Disposable activateDayTicket(String recordId, String cardType, DisposableSubscriber<? super DayTicketActiveRsp> callback) {
        return call(() -> rpc().activateDayTicket(params("recordId", recordId, "cardType", cardType)), callback);
    }

    public Disposable getDayTicketDetail(String recordId, String validateCode, DisposableSubscriber<? super DayTicketDetailRsp> callback) {
        return call(() -> rpc().getDayTicketDetail(params("recordId", recordId, "validateCode", validateCode)), callback);
    }

    public Disposable refundDayTicket(String recordId, DisposableSubscriber<? super DayTicketRefundRsp> callback) {
        return call(() -> rpc().refundDayTicket(params("recordId", recordId)), callback);
    }

    public Disposable getDayTicketType(DisposableSubscriber<? super getTicketTypeRsp> callback) {
        return call(() -> rpc().getDayTicketType(params()), callback);
    }

    public Disposable getDayTicketActive(DisposableSubscriber<? super DayTicketActiveModel> callback) {
        return call(() -> rpc().getDayTicketActive(params()), callback);
    }

    public Disposable getDayTicketQrCode(String eventNo, DisposableSubscriber<? super FamilyQrCodeRsp> callback) {
        return call(() -> rpc().getDayTicketQrCode(params("eventNo", eventNo)), callback);
    }

    // ---- day-ticket invoices

    public Disposable getDayTicketActives(DisposableSubscriber<? super DayTicketActivesListModel> callback) {
        return call(() -> rpc().getDayTicketActives(params()), callback);
    }

    public Disposable getDayTicketInvoiceFlows(DisposableSubscriber<? super DayTicketInvoiceFlowsList> callback) {
        return call(() -> rpc().getDayTicketInvoiceFlows(params()), callback);
    }

    /** Applies for one invoice over the tickets (their ids joined by ","). */
    public Disposable applyDayTicketInvoice(String activeDayTicketIds, DisposableSubscriber<? super commonRes> callback) {
        // The ids are sent as one string, e.g. "a,b" for two tickets, with no splitting or
        // checking here.
        return call(() -> rpc().applyDayTicketInvoice(params("activeDayTicketIds", activeDayTicketIds)), callback);
    }

    public Disposable receiveDayTicketInvoice(String invoiceId, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().receiveDayTicketInvoice(params("invoiceId", invoiceId)), callback);
    }

    // ---- suggestions

    public Disposable getUploadToken(DisposableSubscriber<? super appOssTokenRes> callback) {
        return call(() -> rpc().getUploadToken(params()), callback);
    }

    public Disposable saveSuggestion(SuggestionReq request, DisposableSubscriber<? super SuggestionSaveRes> callback) {
        return call(() -> rpc().saveSuggestion(params(request)), callback);
    }

    // ---- main and mine

    public Disposable getPushConfig(DisposableSubscriber<? super getPushConfigRes> callback) {
        return call(() -> rpc().getPushConfig(params()), callback);
    }

    // ---- ticket tab

    /** The pay types the opening screen offers (codes alipay / union / wechat). */
    public Disposable getOpenPayTypes(DisposableSubscriber<? super MetropayTypeRes> callback) {
        return call(() -> rpc().getOpenPayTypes(params()), callback);
    }

    public Disposable getTravelTypes(DisposableSubscriber<? super TravelTypeRes> callback) {
        return call(() -> rpc().getTravelTypes(params()), callback);
    }

    public Disposable getDepositAmounts(DisposableSubscriber<? super AmountsListRes> callback) {
        return call(() -> rpc().getDepositAmounts(params()), callback);
    }

    public Disposable createRechargeOrder(String configId, DisposableSubscriber<? super DayTicketBuyRsp> callback) {
        // Uses the same response type as buyDayTicket, so the caller handles a recharge order like
        // a day-ticket order.
        return call(() -> rpc().createRechargeOrder(params("configId", configId)), callback);
    }

    public Disposable updateFamilyNickname(int qrCodeIndex, String nickname, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().updateFamilyNickname(params("qrCodeIndex", qrCodeIndex, "nickname", nickname)), callback);
    }

    public Disposable closeFamilyTicket(int qrCodeIndex, DisposableSubscriber<? super commonRes> callback) {
        return call(() -> rpc().closeFamilyTicket(params("qrCodeIndex", qrCodeIndex)), callback);
    }

    // ---- third cities and pay settings

    // ---- wallet

    /** The wallet's system configs: which rows are switched on. */
    public Disposable getSystemConfigs(DisposableSubscriber<? super List<SystemConfigModel>> callback) {
        // Unwrapped like the other list calls; the callback receives the list only, or onError for
        // a failed errCode or null data.
        return call(() -> successful(rpc().getSystemConfigs(params())).data, callback);
    }

    /** A page of the user's bills, after the given one ("" for the first page). */
    public Disposable getAssetsFlows(String lastAssetsFlowId, int pageSize, String queryMonth,
                                     DisposableSubscriber<? super List<UserAssetsFlowModel>> callback) {
        // pageSize goes as a boxed Integer; lastAssetsFlowId "" asks for the first page, per the
        // method comment, and queryMonth is sent as given.
        return call(() -> successful(rpc().getAssetsFlows(params("lastAssetsFlowId", lastAssetsFlowId,
                "pageSize", pageSize, "queryMonth", queryMonth))).data, callback);
    }

    /** A page of the family card's bills, after the given one ("" for the first page). */
    public Disposable getFamilyAssetsFlows(String lastAssetsFlowId, DisposableSubscriber<? super List<FamilyUserAssetsFlowModel>> callback) {
        // Same unwrapping as getAssetsFlows, but the request carries only the last id and the
        // token.
        return call(() -> successful(rpc().getFamilyAssetsFlows(params("lastAssetsFlowId", lastAssetsFlowId))).data, callback);
    }

    /** The trips under one electronic invoice. */
    public Disposable getInvoiceTravelOrders(String invoiceId, DisposableSubscriber<? super List<AppOrderModel>> callback) {
        // Failure and null data both reach onError, so the callback only ever sees an actual list
        // of orders.
        return call(() -> successful(rpc().getInvoiceTravelOrders(params("invoiceId", invoiceId))).data, callback);
    }

    // ---- card package and day tickets
}
