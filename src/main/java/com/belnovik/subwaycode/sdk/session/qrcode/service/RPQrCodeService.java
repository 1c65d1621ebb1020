package com.belnovik.subwaycode.sdk.session.qrcode.service;

import android.content.Context;

import com.belnovik.subwaycode.sdk.common.service.SdkService;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.CancelPayChannelAgreementCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.ChangePayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GenerateTransportCodeImageCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetAllPayChannelListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.GetInvoiceURLCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.OpenBusinessCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryAbnormalTripRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchedRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryMatchingRecordsListCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryQrCodeBusinessStatusCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QuerySignResultCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryVerificationTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.SignPayChannelCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudRealNameCallBack;

/**
 * @Description: 乘车码服务(RPSDK按名称加载实现类RPQrCodeServiceImpl)
 */
public interface RPQrCodeService extends SdkService {

    // 初始化SDK
    void initWithAppId(String appId, String appKey, String merchantId, String channelId);

    // 设置用户信息
    void setUserOpenId(String openId, String token);

    // 清除用户信息
    void cleanUserInfo();

    // 查询二维码业务是否已开通
    void queryQrCodeBusinessStatus(QueryQrCodeBusinessStatusCallBack callBack);

    // 开通二维码业务
    void openQrCodeBusiness(String payChannelId, OpenBusinessCallBack callBack);

    // 获取所有支付通道
    void getAllPayChannelList(GetAllPayChannelListCallBack callBack);

    // 签约支付渠道
    void signPayChannel(Context context, String payChannelType, SignPayChannelCallBack callBack);

    // 查询签约结果(申请签约时保存的订单号)
    void querySignResult(QuerySignResultCallBack callBack);

    // 云闪付实名信息获取
    void getUnionPayCloudRealName(String token, UnionPayCloudRealNameCallBack callBack);

    // 更换支付渠道
    void changePayChannel(String payChannelId, ChangePayChannelCallBack callBack);

    // 申请解约支付渠道
    void cancelPayChannelAgreement(String payChannelId, CancelPayChannelAgreementCallBack callBack);

    // 查询已匹配行程记录(从offset起一页)
    void queryMatchedRecordsList(String offset, QueryMatchedRecordsListCallBack callBack);

    // 查询待匹配行程记录
    void queryMatchingRecordsList(QueryMatchingRecordsListCallBack callBack);

    // 查询异常行程记录
    void queryAbnormalTripRecordsList(QueryAbnormalTripRecordsListCallBack callBack);

    // 云闪付还款
    void unionPayCloudQuickPassRepayment(String orderNumber, UnionPayCloudQuickPassRepaymentCallBack callBack);

    // 查询单条行程记录详情
    void queryTripRecordDetails(String tripNo, QueryTripRecordDetailsCallBack callBack);

    // 查询核验行程记录详情
    void queryVerificationTripRecordDetails(String tripNo, QueryVerificationTripRecordDetailsCallBack callBack);

    // 获取开发票H5地址
    void getInvoiceURL(String matchNo, GetInvoiceURLCallBack callBack);

    // 生成二维码位图
    void generateTransportCodeImage(GenerateTransportCodeImageCallBack callBack);
}
