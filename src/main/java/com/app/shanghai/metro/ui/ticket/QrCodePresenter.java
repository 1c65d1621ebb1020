/*
 * Requests a QR code through the injected ApiService and turns the reply into view calls.
 * getQrCodeInfo shows a loading state, records the start time and subscribes an anonymous
 * BaseQrCodeCallback. On both its success and failure paths, the callback reports the elapsed
 * milliseconds to BuriedPointUtil and hides the loading state. On success it then chooses a QR
 * display, a dialog or a message from the reply's errCode. The callback reads the presenter's view
 * field only when the reply arrives, so every UI step is guarded against a null view.
 */
package com.app.shanghai.metro.ui.ticket;

import android.text.TextUtils;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.Date;

public class QrCodePresenter extends TicketContract.TicketPresenterBase {

    /**
     * Service used for the QR code request. It is set only by the constructor, which
     * QrCodePresenterFactory calls.
     */
    private ApiService metroApi;
    private String shortcutName = "metro_shortcut";

    /**
     * The constructor has package access, so code outside com.app.shanghai.metro.ui.ticket cannot
     * construct the presenter directly.
     */
    QrCodePresenter(ApiService metroApi){
        this.metroApi = metroApi;
    }

    @Override
    public void getQrCodeInfo(String shenfenzheng, String keerjihao, String shouji, String deviceid) {
        // Captured as final so both callback paths can compute the request duration. For example,
        // a reply 850 ms after this line is reported as the string "850".
        final Date startTime = new Date();
        LogUtil.e("getQrCodeInfo 开始调用接口");
        // Paired with hideLoading in both callback paths, so the loading state ends whether the
        // request succeeds or fails.
        view.showLoading(false);
        // The subscription returned by getQrCode is handed to the base presenter's addSubscription
        // rather than held in a field here.
        addSubscription(metroApi.getQrCode(shenfenzheng,
                        keerjihao,
                        shouji,
                        deviceid,
                        new BaseQrCodeCallback(view.context()) {
                            @Override
                            protected void onSuccess(BaseResponse baseRespose) {
                                // The cast assumes the callback delivers a UQrCodeRes for this
                                // request; any other BaseResponse subtype throws
                                // ClassCastException here.
                                UQrCodeRes base = (UQrCodeRes) baseRespose;
                                handleQrCodeResult(base);
                            }

                            @Override
                            protected void onFailure(String s, String s1) {
                                // Failures at the callback level record the same fail point and
                                // error code that an unmatched errCode records on the success
                                // path.
                                BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());

                                LogUtil.e("生码接口异常:" + s + "," + s1);
                                Date endTime = new Date();
                                if (startTime != null) {
                                    // The duration is sent as a decimal string of milliseconds,
                                    // built by concatenating the long value with an empty literal.
                                    BuriedPointUtil.getInstance().requestConsuming(endTime.getTime() - startTime.getTime() + "");
                                }

                                if (view != null) {
                                    view.hideLoading();
                                    // Only s1 reaches the user; s appears only in the log line
                                    // above.
                                    view.showMsg(s1);
                                }
                            }

                            // Declared on the anonymous callback, so it is reachable only from
                            // onSuccess and shares that callback's startTime.
                            protected void handleQrCodeResult(UQrCodeRes moBaseRespose) {
                                LogUtil.e("生码接口成功 code:" + moBaseRespose.getErrCode());
                                Date endTime = new Date();
                                if (startTime != null) {
                                    BuriedPointUtil.getInstance().requestConsuming(endTime.getTime() - startTime.getTime() + "");
                                }

                                // Timing is reported even when the view is gone, but all UI work
                                // below is skipped in that case.
                                if (view != null) {

                                    view.hideLoading();
                                    // TextUtils.equals returns false when a null errCode is
                                    // compared with a literal, so a missing errCode falls through
                                    // to the final else. Only "9999" leads to showQrCode2; every
                                    // other recognised code shows a dialog or a message.
                                    if (TextUtils.equals("9999", moBaseRespose.errCode)) {
                                        LogUtil.e("生码接口成功数据:卡类型:" + moBaseRespose.cardType);
                                        view.showQrCode2(moBaseRespose);
                                    }else if(TextUtils.equals("3504",moBaseRespose.errCode)){
                                        view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),moBaseRespose.errMsg,"");
                                    }else if(TextUtils.equals("3301",moBaseRespose.errCode)){
                                        view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_btn_i_know));
                                    }else if(TextUtils.equals("3506",moBaseRespose.errCode)){
                                        view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_btn_i_know));
                                    }else if(TextUtils.equals("5007",moBaseRespose.errCode)){
                                        // For 5007 the button label depends on the stored pay
                                        // type. Any other pay type records the fail point and shows
                                        // the message, like an unmatched errCode.
                                        if (StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                                            view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),  moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_change_pay_type_us));
                                        } else if (StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType())) {
                                            view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),  moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_s));
                                        } else {
                                            BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());

                                            view.showMsg(moBaseRespose.errMsg);
                                        }
                                    }else if (TextUtils.equals("6001", moBaseRespose.errCode)) {
                                        // Uses the same button label as the unionmetropay branch
                                        // of 5007, but does not check the stored pay type.
                                        view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),  moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_s));
                                    }else if (TextUtils.equals("5008", moBaseRespose.errCode)) {
                                        // Uses the same button label as the wechatmetropay branch
                                        // of 5007, again without reading the pay type.
                                        view.showAlertDialog(view.context().getString(R.string.alert_dialog_title),  moBaseRespose.errMsg,view.context().getString(R.string.alert_dialog_change_pay_type_us));
                                    }else if (TextUtils.equals("TRIVEL_QRCORD_BUSY", moBaseRespose.errCode)) {
                                        // The busy dialog takes no text from the reply, so errMsg
                                        // is not shown for this code.
                                        view.showBusyDialog();
                                    }else {
                                        // This is the fallback for every unlisted errCode,
                                        // including null. It records the fail point and shows
                                        // errMsg as a plain message.
                                        BuriedPointUtil.getInstance().initQrCode("fail", BuriedPointUtil.ErrorCode.Error10012.getErrorCode());

                                        view.showMsg(moBaseRespose.errMsg);
                                    }
                                }

                            }
                        }));
    }

}
