/*
 * Declares the backend operations as a typed contract: each method names one operation, takes its
 * parameters and returns that operation's response bean, so a caller picks the method and receives
 * an answer of the stated type. Many operations share response types, so one piece of code can
 * read several answers: commonRes serves the plain actions; QrMerchantState, FamilyQrCodeRsp,
 * DayTicketBuyRsp and MetropayTypeRes each answer two operations; and the list queries return
 * WalletListRes with the carried bean as its type argument.
 */
package com.app.shanghai.metro.api;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.input.GetAppBanner;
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
import com.app.shanghai.metro.output.WalletListRes;
import com.app.shanghai.metro.output.WechatSignResp;
import com.app.shanghai.metro.output.appOssTokenRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.output.getTicketTypeRsp;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.output.getUrlRes;

import java.util.Map;

/**
 * The app backend's operations, called through the framework's RPC proxy
 * (RpcService.getRpcProxy). Each method is one operation, named as the method; the request is
 * the operation's parameters (with the user's authToken), the answer the response bean. Calls
 * block: ApiService runs them off the main thread.
 */
public interface RpcApi {

    /**
     * The only operation whose request is a GetAppBanner bean instead of a parameter map, so its
     * parameters are set on that bean rather than put into a map.
     */
    BannerAdRes getAppBanner(GetAppBanner request);

    GetUserInfoRes getUserInfo(Map<String, Object> request);

    LogoutRes logout(Map<String, Object> request);

    /**
     * Answers with ClientUpgradeRes from the alipay mobileappcommon upgrade model, not from the
     * app's own output package, so upgrade handling reads a bean this code does not define.
     */
    ClientUpgradeRes checkUpgrade(Map<String, Object> request);

    UQrCodeRes getQrCode(Map<String, Object> request);

    MetropayTypeRes getMetropayTypes(Map<String, Object> request);

    /**
     * Returns commonRes, the reply type shared with verifyCityCode, submitOpenChannel,
     * applyDayTicketInvoice, receiveDayTicketInvoice, updateFamilyNickname and closeFamilyTicket,
     * so a caller that reads one of these answers can read them all the same way.
     */
    commonRes switchMetroPayType(Map<String, Object> request);

    MetroPayAccountInfoRes getMetroPayAccountInfo(Map<String, Object> request);

    UnionMetropayAccessUrlRes getUnionMetroPayAccessUrl(Map<String, Object> request);

    TravelConfigResp getTravelConfig(Map<String, Object> request);

    getUrlRes getConfigUrl(Map<String, Object> request);

    StationPlanInfoResp getStationPlanInfo(Map<String, Object> request);

    DataRsp getSuningData(Map<String, Object> request);

    WechatSignResp getWechatSign(Map<String, Object> request);

    MerchantListResp getMerchantList(Map<String, Object> request);

    QrMerchantState getMerchantState(Map<String, Object> request);

    /**
     * Shares QrMerchantState with getMerchantState, so both answers are read through the same
     * bean.
     */
    QrMerchantState checkOrgOpened(Map<String, Object> request);

    PopupResp getPopup(Map<String, Object> request);

    FamilyTicketTicketModel getFamilyTickets(Map<String, Object> request);

    FamilyQrCodeRsp getFamilyQrCode(Map<String, Object> request);

    FamilyNotifyRsp getFamilyNotify(Map<String, Object> request);

    BeiJIngAuthRsp getBeiJingAuth(Map<String, Object> request);

    commonRes verifyCityCode(Map<String, Object> request);

    commonRes submitOpenChannel(Map<String, Object> request);

    ChannelPayRsp getChannelPay(Map<String, Object> request);

    SystemConfigRepaymentRsp getSystemConfigRepayment(Map<String, Object> request);

    UserFlowDetailResq getUserFlowDetail(Map<String, Object> request);

    SpecialInfoRsp getSpecialInfo(Map<String, Object> request);

    DayTicketListRsp getDayTicketList(Map<String, Object> request);

    DayTicketConfigDetailRsp getDayTicketConfigDetail(Map<String, Object> request);

    DayTicketBuyRsp buyDayTicket(Map<String, Object> request);

    DayTicketRecordListRsp getDayTicketRecords(Map<String, Object> request);

    DayTicketActiveRsp activateDayTicket(Map<String, Object> request);

    DayTicketDetailRsp getDayTicketDetail(Map<String, Object> request);

    DayTicketRefundRsp refundDayTicket(Map<String, Object> request);

    getTicketTypeRsp getDayTicketType(Map<String, Object> request);

    /**
     * Returns DayTicketActiveModel itself, a different type from the DayTicketActiveRsp of
     * activateDayTicket and from the DayTicketActivesListModel of getDayTicketActives, so these
     * three answers cannot be read interchangeably.
     */
    DayTicketActiveModel getDayTicketActive(Map<String, Object> request);

    /**
     * Reuses FamilyQrCodeRsp, the type getFamilyQrCode returns, so day-ticket and family QR
     * answers come back in the same shape.
     */
    FamilyQrCodeRsp getDayTicketQrCode(Map<String, Object> request);

    DayTicketActivesListModel getDayTicketActives(Map<String, Object> request);

    DayTicketInvoiceFlowsList getDayTicketInvoiceFlows(Map<String, Object> request);

    commonRes applyDayTicketInvoice(Map<String, Object> request);

    commonRes receiveDayTicketInvoice(Map<String, Object> request);

    appOssTokenRes getUploadToken(Map<String, Object> request);

    SuggestionSaveRes saveSuggestion(Map<String, Object> request);

    // ---- main and mine

    getPushConfigRes getPushConfig(Map<String, Object> request);

    // ---- ticket tab

    MetropayTypeRes getOpenPayTypes(Map<String, Object> request);

    TravelTypeRes getTravelTypes(Map<String, Object> request);

    AmountsListRes getDepositAmounts(Map<String, Object> request);

    /**
     * Answers with DayTicketBuyRsp, the type buyDayTicket returns, so a recharge order and a
     * day-ticket purchase are read alike.
     */
    DayTicketBuyRsp createRechargeOrder(Map<String, Object> request);

    commonRes updateFamilyNickname(Map<String, Object> request);

    commonRes closeFamilyTicket(Map<String, Object> request);

    // ---- third cities and pay settings

    // ---- wallet

    WalletListRes<SystemConfigModel> getSystemConfigs(Map<String, Object> request);

    /**
     * Like the other WalletListRes queries here, the type argument names the bean the answer
     * carries; for this operation it is UserAssetsFlowModel.
     */
    WalletListRes<UserAssetsFlowModel> getAssetsFlows(Map<String, Object> request);

    /**
     * Carries FamilyUserAssetsFlowModel, not the UserAssetsFlowModel of getAssetsFlows, so the two
     * flows stay separate types even though both arrive in WalletListRes.
     */
    WalletListRes<FamilyUserAssetsFlowModel> getFamilyAssetsFlows(Map<String, Object> request);

    WalletListRes<AppOrderModel> getInvoiceTravelOrders(Map<String, Object> request);

    // ---- card package and day tickets
}
