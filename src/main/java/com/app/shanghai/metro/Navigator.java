package com.app.shanghai.metro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.input.RoutePlaningReq;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.output.FamilyNotifyModel;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.TInvoiceInfoModel;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.host.FragmentHostActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.ShanghaiBillFuKaFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingBillFragment;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingDanBianActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.detail.ToBeMatchedActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route.RouteDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.detail.billdetail.BillDetailAct;
import com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel.ElectronicInvoiceTravelActivity;
import com.app.shanghai.metro.ui.mine.wallet.othercity.MyWalletOtherCityAct;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageNewActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buy.DayTicketBuyActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail.OneDayTicketsDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.list.CardPackageListActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationForInvoicingDetailActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail.ApplicationInvoicingDetailActivity;
import com.app.shanghai.metro.ui.payset.other.beijing.BeiJingPayListOpenListFragment;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTicketActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenThirdSureActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing.BeiJingOpenFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;

/**
 * Where the app goes: one static method per destination. A screen of the app is started with the
 * one extra (EXTRA_DATA) that getIntentData reads back; a web page opens in the app's web
 * container; a destination the app does not hold is handed on as an Intent with the action
 * ACTION_PREFIX + its name (and the same extra), which nothing in the app answers.
 */
public class Navigator {

    public static final String EXTRA_DATA = "data";
    public static final String ACTION_PREFIX = "com.app.shanghai.metro.action.";

    private Navigator() {
    }

    // ---- reading what a screen was started with ----

    /** The extra the screen was started with (a bean, a Bundle or a String), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T getIntentData(Activity activity) {
        Bundle extras = activity.getIntent().getExtras();
        return extras == null ? null : (T) extras.get(EXTRA_DATA);
    }

    // ---- web pages ----

    /**
     * Opens the page in the app's web container; an empty url opens nothing. The return link of a
     * day-ticket order page (metro://dayticket/pay?status=...) is the payment result: it goes to
     * the buy screen (DayTicketBuyEvent) and the order page closes.
     */
    public static void openWebPage(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        if ("metro".equals(uri.getScheme()) && "dayticket".equals(uri.getHost())) {
            EventBus.getDefault().post(new PayEvents.DayTicketBuyEvent(uri.getQueryParameter("status")));
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
            return;
        }
        Intent intent = new Intent(context, H5ActivitiesActivity.class);
        intent.putExtra(H5ActivitiesActivity.EXTRA_TITLE, title);
        intent.putExtra(H5ActivitiesActivity.EXTRA_URL, url);
        start(context, intent);
    }

    /** Opens a page given as HTML text (a banner's content) in the app's web container. */
    public static void toHtmlPage(Context context, HtmlBean htmlBean) {
        if (htmlBean == null) {
            return;
        }
        Intent intent = new Intent(context, H5ActivitiesActivity.class);
        intent.putExtra(H5ActivitiesActivity.EXTRA_TITLE, htmlBean.title);
        intent.putExtra(H5ActivitiesActivity.EXTRA_HTML, htmlBean.content);
        start(context, intent);
    }

    /** What a push message opens: its page when it has one, else the app. */
    public static Intent getPushIntent(Context context, PushMsgBean pushMsg) {
        Intent intent;
        if (pushMsg != null && !TextUtils.isEmpty(pushMsg.getUrl())) {
            intent = new Intent(context, H5ActivitiesActivity.class);
            intent.putExtra(H5ActivitiesActivity.EXTRA_TITLE, pushMsg.getTitle());
            intent.putExtra(H5ActivitiesActivity.EXTRA_URL, pushMsg.getUrl());
        } else {
            intent = new Intent(context, MainActivity.class);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    // ---- ride code tab, opening metro pay ----

    /** The metro-pay opening screen (pay types, top-up); argument as PayTypeFragment reads it. */
    public static void toOpenMetroPay(Context context, String argument) {
        Intent intent = new Intent(context, OpenRidingActivity.class);
        intent.putExtra(OpenRidingActivity.EXTRA_ARGUMENT, argument);
        start(context, intent);
    }

    /** The metro-pay settings: the travel types of the opening screen. */
    public static void toMetroPaySetting(Context context) {
        toOpenMetroPay(context, "payset");
    }

    /** Opening a third-party metro pay (Alipay, UnionPay, WeChat): the opening screen. */
    public static void openThirdPartyPay(Context context) {
        toOpenMetroPay(context, null);
    }

    /** After metro pay is opened: back to the ride code tab. */
    public static void startAfterOpen(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("tabIndex", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    /** The agreement of a metro pay (step 1 Alipay, 2 UnionPay, 3 WeChat). */
    public static void startOpenSureActivity(Context context, int step) {
        handOn(context, "OPEN_SURE", step);
    }

    /** The opening step page (1, 2) that follows an accepted agreement. */
    public static void toOpenStep(Context context, int step) {
        handOn(context, "OPEN_STEP", step);
    }

    /** The third-city opening agreement (OpenThirdSureActivity) of a city code. */
    public static void toOpenThirdCity(Context context, String cityCode) {
        Intent intent = new Intent(context, OpenThirdSureActivity.class);
        intent.putExtra(EXTRA_DATA, cityCode);
        start(context, intent);
    }

    /** The opening page of the Shanghai pay code. */
    public static void toOpenCity(Context context) {
        handOn(context, "OPEN_CITY", null);
    }

    /** The opening page of a city's code (Hangzhou, Ningbo). */
    public static void toOpenCity(Context context, Serializable cityCode) {
        handOn(context, "OPEN_CITY", cityCode);
    }

    /** A city's opening page: Beijing opens its pay channels here, other cities are handed on. */
    public static void openMerchant(Context context, QrMarchant merchant) {
        if (merchant != null && StringUtils.equals(CityCode.CityCodeBj.getCityCode(), merchant.merchantId)) {
            FragmentHostActivity.start(context, context.getString(R.string.core_open_city),
                    BeiJingOpenFragment.class, null);
        } else {
            handOn(context, "OPEN_MERCHANT", merchant);
        }
    }

    public static void openNanjingMerchant(Context context, QrMarchant merchant) {
        handOn(context, "OPEN_NANJING_MERCHANT", merchant);
    }

    /** The Beijing pay channel settings. */
    public static void openPayChannel(Context context, QrMarchant merchant) {
        FragmentHostActivity.start(context, context.getString(R.string.core_pay_channel),
                BeiJingPayListOpenListFragment.class, null);
    }

    public static void openActivation(Context context) {
        handOn(context, "QRCODE_ACTIVATE", null);
    }

    public static void openActivityPlan(Context context, String cityCode) {
        handOn(context, "ACTIVITY_PLAN", cityCode);
    }

    public static void openMoreFunction(Context context) {
        handOn(context, "MORE_FUNCTION", null);
    }

    public static void toSelectStation(Context context, String cityCode) {
        handOn(context, "SELECT_STATION", cityCode);
    }

    public static void toStationDetail(Context context, String stationName) {
        handOn(context, "STATION_DETAIL", stationName);
    }

    public static void startRoutePlaning(Context context, RoutePlaningReq req) {
        handOn(context, "ROUTE_PLANNING", req);
    }

    public static void toDeparture(Context context) {
        handOn(context, "DEPARTURE", null);
    }

    public static void toRideRecord(Context context) {
        handOn(context, "RIDE_RECORD", null);
    }

    /** A city's trip records: Beijing's are the app's own trips page, the others' are handed on. */
    public static void openTravelRecord(Context context, String cityCode) {
        if (StringUtils.equals(cityCode, CityCode.CityCodeBj.getCityCode())) {
            FragmentHostActivity.start(context, context.getString(R.string.wallet_trips), BeiJingBillFragment.class, null);
        } else {
            handOn(context, "TRAVEL_RECORD", cityCode);
        }
    }

    public static void openNotice(Context context, String cityCode) {
        handOn(context, "NOTICE", cityCode);
    }

    public static void toRuleInstructions(Context context) {
        handOn(context, "RULE_INSTRUCTIONS", null);
    }

    /** The enter-station page after a gate passage (station name, id ...). */
    public static void toEnterStation(Context context, Bundle bundle) {
        handOn(context, "ENTER_STATION", bundle);
    }

    public static void toEnterStation(Context context, String stationName) {
        Bundle bundle = new Bundle();
        bundle.putString("stName", stationName);
        toEnterStation(context, bundle);
    }

    public static void toExitStation(Context context, Bundle bundle) {
        handOn(context, "EXIT_STATION", bundle);
    }

    public static void toExitStation(Context context, String stationName) {
        Bundle bundle = new Bundle();
        bundle.putString("stName", stationName);
        toExitStation(context, bundle);
    }

    /** A native page a banner names by its address (an app link such as metro://qrcode). */
    public static void toNativePage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        start(context, intent);
    }

    /** The system's date and time settings (the phone's time is wrong). */
    public static void toTimeSetting(Context context) {
        start(context, new Intent(Settings.ACTION_DATE_SETTINGS));
    }

    // ---- family tickets ----

    public static void openFamilyTicket(Context context) {
        start(context, new Intent(context, HomeTicketActivity.class));
    }

    public static void showFamilyNotify(Context context, FamilyNotifyModel notifyModel) {
        handOn(context, "FAMILY_NOTIFY", notifyModel);
    }

    // ---- card package and day tickets ----

    /** The card package of the wallet: counts and the day-ticket products. */
    public static void openCardPackage(Context context) {
        start(context, new Intent(context, CardPackageNewActivity.class));
    }

    /** The card package of the ride code tab (counts, QR card state, leaving day-ticket pay). */
    public static void toCardList(Context context) {
        start(context, new Intent(context, CardPackageActivity.class));
    }

    /** The day tickets of the kind in use on the ride code (slot 99 three-day, else one-day). */
    public static void toTicketList(Context context) {
        String type = AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99 ? "SPE_TICKET_03" : "SPE_TICKET_01";
        toSpecialTicket(context, type, AppUserInfoUitl.getInstance().getMetroPayType(), false);
    }

    /** My day tickets of one kind ("SPE_TICKET_01" / "SPE_TICKET_03"). */
    public static void toSpecialTicket(Context context, String oneOrThree, String payType, boolean hasBuy) {
        Bundle bundle = new Bundle();
        bundle.putString("oneOrThree", oneOrThree);
        bundle.putString("payType", payType);
        bundle.putBoolean("hasBuy", hasBuy);
        start(context, new Intent(context, CardPackageListActivity.class).putExtra(EXTRA_DATA, bundle));
    }

    public static void toInstructions(Context context) {
        handOn(context, "CARD_INSTRUCTIONS", null);
    }

    /** A day-ticket product before purchase. */
    public static void toDayTicketDetail(Context context, String code, String payType) {
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("payType", payType);
        start(context, new Intent(context, DayTicketDetailActivity.class).putExtra(EXTRA_DATA, bundle));
    }

    /** Buying another day ticket of the kind shown: its product page, for the pay type in use. */
    public static void showDayTicketPurchase(Context context, String cardCode, String cardId) {
        toDayTicketDetail(context, cardCode, AppUserInfoUitl.getInstance().getMetroPayType());
    }

    public static void navigateToDayTicketBuy(Context context, DayticketBuyPostReq req) {
        start(context, new Intent(context, DayTicketBuyActivity.class).putExtra(EXTRA_DATA, req));
    }

    /** An owned day ticket. */
    public static void showDayTicketDetail(Context context, DayTicketRecordModel record) {
        start(context, new Intent(context, OneDayTicketsDetailActivity.class).putExtra(EXTRA_DATA, record));
    }

    /** An activated day ticket: its code on the ride code tab (slot 98 one-day, 99 three-day). */
    public static void openDayTicketCode(Context context, DayTicketRecordModel record) {
        if (StringUtils.equals(record.cardType, "01")) {
            AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(98);
        } else if (StringUtils.equals(record.cardType, "03")) {
            AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(99);
        }
        AppUserInfoUitl.getInstance().saveCurrentQrPage(0);
        startAfterOpen(context);
    }

    /**
     * Applying for (pageStatus -1) or showing (an invoice flow's status) a day-ticket invoice; its
     * result (request 1000) reaches the invoice list.
     */
    public static void openInvoiceApply(Context context, Serializable data, int pageStatus) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("pageStatus", pageStatus);
        Intent intent = new Intent(context, ApplicationForInvoicingDetailActivity.class).putExtra(EXTRA_DATA, bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 1000);
        } else {
            start(context, intent);
        }
    }

    public static void openInvoiceDetail(Context context, DayTicketInvoiceFlows invoiceFlow) {
        start(context, new Intent(context, ApplicationInvoicingDetailActivity.class).putExtra(EXTRA_DATA, invoiceFlow));
    }

    // ---- wallet ----

    /** The wallet of the saved city: Shanghai's, or the one of the other cities. */
    public static void openWallet(Context context) {
        start(context, new Intent(context, AppUserInfoUitl.getInstance().isOldWallet() ? MyWalletAct.class : MyWalletOtherCityAct.class));
    }

    /** The wallet's bills, or the family card's. */
    public static void openBills(Context context, boolean family) {
        FragmentHostActivity.start(context, context.getString(family ? R.string.wallet_family_bills : R.string.wallet_bills),
                family ? ShanghaiBillFuKaFragment.class : ShanghaiBillFragment.class, null);
    }

    public static void toBillDetail(Context context, Serializable flow) {
        start(context, new Intent(context, BillDetailAct.class).putExtra(EXTRA_DATA, flow));
    }

    public static void openDebitMode(Context context) {
        handOn(context, "DEBIT_MODE", null);
    }

    public static void openDebitMode(Context context, String merchantId) {
        handOn(context, "DEBIT_MODE", merchantId);
    }

    public static void openPledgeAmount(Context context) {
        handOn(context, "PLEDGE_AMOUNT", null);
    }

    public static void openTickCard(Context context) {
        handOn(context, "TICK_CARD", null);
    }

    /** The trips not yet invoiced (no invoice id), which the user can apply an invoice for. */
    public static void openEleInvoice(Context context) {
        TInvoiceInfoModel openTrips = new TInvoiceInfoModel();
        openTrips.id = "";
        openTrips.applyStatus = "0";
        start(context, new Intent(context, ElectronicInvoiceTravelActivity.class).putExtra(EXTRA_DATA, openTrips));
    }

    public static void startElectronicInvoiceApply(Context context, TInvoiceInfoModel invoiceInfo) {
        handOn(context, "E_INVOICE_APPLY", invoiceInfo);
    }

    public static void startWalletHelp(Context context) {
        handOn(context, "WALLET_HELP", null);
    }

    public static void toBusCardHelp(Context context) {
        handOn(context, "BUS_CARD_HELP", null);
    }

    public static void startUnionPaySetting(Context context) {
        handOn(context, "UNIONPAY_SETTING", null);
    }

    public static void startWeiairSetting(Context context) {
        handOn(context, "WECHAT_PAY_SETTING", null);
    }

    /** Beijing trips awaiting a supplementary fare. */
    public static void openAbnormalTrip(Context context) {
        start(context, new Intent(context, BeiJingDanBianActivity.class));
    }

    /** A Beijing trip in progress. */
    public static void startMatchingRecordDetail(Context context, Serializable record) {
        start(context, new Intent(context, ToBeMatchedActivity.class).putExtra(EXTRA_DATA, record));
    }

    /** A finished Beijing trip. */
    public static void startMatchedRecordDetail(Context context, Serializable record) {
        start(context, new Intent(context, RouteDetailActivity.class).putExtra(EXTRA_DATA, record));
    }

    // ---- background services of the app ----

    public static void startMainServices(Context context) {
        handOnService(context, "MAIN_SERVICES", true);
    }

    public static void stopMainServices(Context context) {
        handOnService(context, "MAIN_SERVICES", false);
    }

    public static void startUserServices(Context context) {
        handOnService(context, "USER_SERVICES", true);
    }

    public static void stopUserServices(Context context) {
        handOnService(context, "USER_SERVICES", false);
    }

    // ----

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Navigator", "no screen for " + intent);
        }
    }

    /** Hands a destination the app does not hold on as an Intent, with its data as the extra. */
    private static void handOn(Context context, String destination, Object data) {
        Intent intent = new Intent(ACTION_PREFIX + destination);
        intent.setPackage(context.getPackageName());
        putData(intent, data);
        start(context, intent);
    }

    private static void handOnService(Context context, String destination, boolean start) {
        Intent intent = new Intent(ACTION_PREFIX + destination).setPackage(context.getPackageName());
        if (start) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    private static void putData(Intent intent, Object data) {
        if (data instanceof Bundle) {
            intent.putExtra(EXTRA_DATA, (Bundle) data);
        } else if (data instanceof Integer) {
            intent.putExtra(EXTRA_DATA, (int) (Integer) data);
        } else if (data instanceof Serializable) {
            intent.putExtra(EXTRA_DATA, (Serializable) data);
        }
    }
}
