/*
 * Sells a one-day or three-day ticket described by the request passed in the launching intent,
 * then pays for it and can activate it. initInjector must have read the request and initData must
 * have created the ApiService before any click, since every handler uses both. The buy button
 * calls requestBuy, which sends the returned order string either to a web page or to the Alipay
 * flow. A successful Alipay result, or a purchase event with status "02", swaps the buy panel for
 * the success panel. From there, the activate button chains queryAndActivate, getDayTicketRecords
 * and activateRecord, and laySuccess visibility decides what back navigation does.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.checker.ActivityChecker;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseCallback2;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.bean.PayResult;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.DayTicketBuyRsp;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.CardPackageNewActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.TickCardStatus;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail.DayTicketDetailActivity;
import com.app.shanghai.metro.ui.ticket.open.OpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.open.PayTypeFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.ServiceErrorHandel;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import io.reactivex.subscribers.DisposableSubscriber;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayTicketBuyActivity extends BaseActivity {

    @BindView(604963044)
    TextView tvName;
    @BindView(604963051)
    TextView tvAmount;
    @BindView(604963152)
    LinearLayout layBuy;
    @BindView(604963157)
    LinearLayout laySuccess;
    @BindView(604963153)
    ImageView ivTick;
    @BindView(604963155)
    LinearLayout successLayout;
    @BindView(604963076)
    CheckBox cbRegister;
    @BindView(604963154)
    TextView tvBuy;

    /**
     * Request from the launching screen; its type, name, depict and metroPayType drive the icon,
     * the price, payment routing and the activation query.
     */
    private DayticketBuyPostReq buyRequest;
    private ApiService buyHelper;
    /**
     * Kept in a field so the success title set after payment reuses the same back behaviour as the
     * first title.
     */
    private View.OnClickListener backClickListener;

    @Override
    public int getContentLayout() {
        return 604241985;
    }

    @Override
    public void initInjector() {
        buyRequest = (DayticketBuyPostReq) Navigator.getIntentData(this);
    }

    @Override
    public void setActionBar() {
        backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the purchase has succeeded, back must also close the detail screen and may
                // open the special ticket list, which finishBuy does and a plain finish would
                // skip.
                if (laySuccess.getVisibility() == View.VISIBLE) {
                    finishBuy();
                } else {
                    finish();
                }
            }
        };
        setActivityTitle(getString(604570792), backClickListener);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a live PayTypeFragment plus a shown success panel
        // reopens the riding screen with dayOpen=1 in a new task; otherwise success goes through
        // finishBuy and any other state just finishes.
        if (PayTypeFragment.instance != null && laySuccess.getVisibility() == View.VISIBLE) {
            Intent intent = new Intent(DayTicketBuyActivity.this, OpenRidingActivity.class);
            intent.putExtra("dayOpen", 1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DayTicketBuyActivity.this.startActivity(intent);
        } else {
            if (laySuccess.getVisibility() == View.VISIBLE) {
                finishBuy();
            } else finish();
        }
    }

    @Override
    public void initView() {
        // Type "01" gets one ticket image and every other type gets the second image.
        if (StringUtils.equals("01", buyRequest.type)) {
            ivTick.setImageResource(604111282);
        } else {
            ivTick.setImageResource(604111483);
        }
        tvName.setText(buyRequest.name);
        // depict is parsed as a number and divided by 100, so "1800" shows as "18.00"; a
        // non-numeric depict throws here.
        tvAmount.setText(String.format("%.2f", BigDecimalUtils.divide(Double.valueOf(buyRequest.depict).doubleValue(), 100.0d)));

        // Buying is enabled only while the agreement box is checked; checkedChanges emits the
        // current state on subscribe, so the button starts in step with the box.
        RxCompoundButton.checkedChanges(cbRegister).subscribe(checked -> tvBuy.setEnabled(checked));
    }

    @Override
    public void initData() {
        buyHelper = new ApiService(this);
    }

    /**
     * 点击事件
     *
     * @param view 点击的View对象
     */
    @OnClick({604963039, 604963154, 604963160, 604963156})
    void onClick(View view) {
        switch (view.getId()) {
            // Opens the agreement page with an empty title.
            case 604963039: {
                Navigator.openWebPage(this, "", "http://terms.example/agreement");
                break;
            }
            case 604963154: {
                requestBuy();
                break;
            }
            // For metropay with a PayTypeFragment alive, the user is sent back to the riding
            // screen instead of activating here; every other case asks to activate this type with
            // mode 1.
            case 604963160: {
                if (StringUtils.equals("metropay", buyRequest.metroPayType)) {
                    if (PayTypeFragment.instance != null) {
                        Intent intent = new Intent(DayTicketBuyActivity.this, OpenRidingActivity.class);
                        intent.putExtra("dayOpen", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DayTicketBuyActivity.this.startActivity(intent);
                    } else {
                        queryAndActivate(buyRequest.type, 1, true);
                    }
                } else {
                    queryAndActivate(buyRequest.type, 1, true);
                }
                break;
            }
            case 604963156: {
                finishBuy();
                break;
            }
        }
    }

    /**
     * 请求购买
     */
    public void requestBuy() {
        // Only errCode "9999" with a non-empty orderStr leads to payment. The two web-paid types
        // load orderStr as a page, and any other type goes through Alipay. onFailure does nothing,
        // so a rejected order leaves the screen as it was.
        buyHelper.buyDayTicket(buyRequest, new BaseCallback2() {
            @Override
            protected void onSuccess(BaseResponse response) {
                DayTicketBuyRsp buyRsp = (DayTicketBuyRsp) response;
                if (StringUtils.equals(buyRsp.errCode, "9999") && !TextUtils.isEmpty(buyRsp.orderStr)) {
                    //微信/银联支付
                    if (StringUtils.equals(buyRequest.metroPayType, "wechatmetropay") || StringUtils.equals(buyRequest.metroPayType, "unionmetropay")) {
                        Navigator.openWebPage(DayTicketBuyActivity.this, "", buyRsp.orderStr);
                    } else {
                        PayTask payTask = new PayTask(DayTicketBuyActivity.this);
                        payWithAlipay(payTask, buyRsp.orderStr);
                    }
                }
            }

            @Override
            protected void onFailure(String code, String message) {

            }
        });
    }

    /**
     * Loading stays shown until the result map or an error arrives; ApiService.alipay runs the
     * PayTask with the order string and passes the raw result map to onNext.
     */
    void payWithAlipay(PayTask payTask, String orderStr) {
        showLoading();
        buyHelper.alipay(payTask, orderStr, new DisposableSubscriber() {
            @Override
            public void onNext(Object o) {
                handlePayResult((Map) o);
            }

            @Override
            public void onError(Throwable t) {
                // The error is shown only while the activity is still alive.
                if (!isDestory()) {
                    hideLoading();
                    showMsg(ServiceErrorHandel.dealError(t));
                }
            }

            @Override
            public void onComplete() {

            }

            public void handlePayResult(Map map) {
                // Loading is hidden before the destroyed check, and the map is parsed into
                // PayResult; only status "9000" counts as paid, and any other status shows a
                // failure message.
                hideLoading();
                if (isDestory()) return;
                PayResult payResult = new PayResult(map);
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    // With PayTypeFragment alive, a paid order goes straight to the riding screen;
                    // otherwise the success panel replaces the buy panel and the title changes.
                    if (PayTypeFragment.instance != null) {
                        Intent intent = new Intent(DayTicketBuyActivity.this, OpenRidingActivity.class);
                        intent.putExtra("dayOpen", 1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        DayTicketBuyActivity.this.startActivity(intent);
                    } else {
                        layBuy.setVisibility(View.GONE);
                        laySuccess.setVisibility(View.VISIBLE);
                        setActivityTitle(getString(604570492), backClickListener);
                    }
                } else {
                    showMsg(getString(604570494));
                }
            }
        });
    }

    /**
     * Handles purchase results posted on the event bus, delivered on the main thread. The buy
     * panel is hidden for every event. Status "01" closes the flow through finishBuy, "02" shows
     * the success panel, and a null event or any other status leaves both panels hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dayBuyResult(PayEvents.DayTicketBuyEvent event) {
        layBuy.setVisibility(View.GONE);
        if (event != null && StringUtils.equals(event.status, "01")) {
            finishBuy();
        } else if (event != null && StringUtils.equals(event.status, "02")) {
            laySuccess.setVisibility(View.VISIBLE);
        }
    }

    /**
     * If the card package screen is alive, opens the special ticket list for the matching key
     * ("01" maps to SPE_TICKET_01, any other type to SPE_TICKET_03) with the user's stored pay
     * type. It then closes any open ticket detail screen and finishes this one.
     */
    public void finishBuy() {
        if (CardPackageNewActivity.instance != null) {
            Navigator.toSpecialTicket(this, StringUtils.equals("01", buyRequest.type) ? "SPE_TICKET_01" : "SPE_TICKET_03", AppUserInfoUitl.getInstance().getMetroPayType(), false);
        }
        if (DayTicketDetailActivity.currentActivity != null) {
            DayTicketDetailActivity.currentActivity.finish();
        }
        finish();
    }

    //确认后获取已购买车票记录并激活
    void queryAndActivate(final String type, final int activeMode, final boolean canActivate) {
        if (checkCanProceed()) {
            new MessageDialog(mActivity, getString(604570427), "您是否立即激活已购买的电子一日/三日票，自激活之时开始计算使用有效期。"
                    , true, new MessageDialog.OnSelectListener() {
                @Override
                public void OnSureClick() {
                    showLoading();
                    buyHelper.getDayTicketRecords(type, activeMode, canActivate, new BaseCallback2() {
                        @Override
                        protected void onSuccess(BaseResponse response) {
                            DayTicketRecordListRsp recordListRsp = (DayTicketRecordListRsp) response;
                            if (recordListRsp.suspending != null && recordListRsp.suspending.size() > 0) {
                                activateRecord(recordListRsp.suspending.get(0), type, 1, true);
                            } else {
                                hideLoading();
                                showMsg("暂无可激活日票");
                            }
                        }

                        @Override
                        protected void onFailure(String code, String message) {
                            hideLoading();
                            showMsg(message);
                        }
                    });
                }
            }).showDialog().setCancelValue("再看看").setSureValue("立即激活");
        }
    }

    //激活记录
    void activateRecord(final DayTicketRecordModel record, final String code, final int activeMode, final boolean canActivate) {
        // The record's accountToken is saved with 98 for card type "01" or 99 for "03", and other
        // card types save nothing there. When the record has no token, the one from the response
        // is saved instead. The ticket type passed as code is then copied into the record, which
        // is marked active and opened in the code screen before this one finishes.
        buyHelper.activateDayTicket(record.recordId, code, new BaseCallback2() {
            @Override
            protected void onSuccess(BaseResponse response) {
                DayTicketActiveRsp activeRsp = (DayTicketActiveRsp) response;
                if (StringUtils.equals(record.cardType, "01")) {
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(98, record.accountToken);
                } else if (StringUtils.equals(record.cardType, "03")) {
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(99, record.accountToken);
                }
                if (TextUtils.isEmpty(record.accountToken)) {
                    AppUserInfoUitl.getInstance().saveDayTickAccountToekn(activeRsp.accountToken);
                }
                record.code = code;
                record.ticketState = TickCardStatus.ACTIVED.getStatus();
                Navigator.openDayTicketCode(mActivity, record);
                hideLoading();
                finish();
            }

            @Override
            protected void onFailure(String code, String message) {
                hideLoading();
                // Failure dialogs appear only while the activity is still showing; code "3515"
                // gets a dedicated dialog and any other code shows the server message.
                if (mActivity != null && !mActivity.isFinishing()) {
                    if (StringUtils.equals("3515", code)) {
                        new MessageDialog(mActivity, getString(604570427), getString(604569816)
                                , false, null).showDialog().setSureValue(getString(604570197));
                    } else {
                        showMsg(message);
                    }
                }
            }
        });
    }

    /**
     * Returns false and shows an explanatory dialog when ActivityChecker.isRestricted reports the
     * activity; otherwise returns true and shows nothing.
     */
    public boolean checkCanProceed() {
        boolean result = true;
        boolean isSetNFC = ActivityChecker.isRestricted(mActivity);
        if (isSetNFC) {
            new MessageDialog(mActivity, getString(604570427), getString(604569817)
                    , false, null).showDialog().setSureValue(getString(604570197));
            result = false;
        }
        return result;
    }
}
