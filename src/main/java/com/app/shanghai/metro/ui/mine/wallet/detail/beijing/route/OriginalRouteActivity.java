/*
 * Shows the full detail of one trip by reading two serialized extras. "Record" is the matched
 * record, which supplies the stations, entry and exit times, payment and refund status, and pay
 * channel. "RecordDetail" is the trip detail, which supplies the ticket price, the actual price
 * and the payment time. Times are epoch-millis strings formatted with DateUtil2, and an empty time
 * shows "--". Prices are in cents and are divided by "100" through BigDecimalUtils. The
 * completed-status text is written only for one combination of refund and payment status;
 * otherwise the layout's own text stays.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;

public class OriginalRouteActivity extends BaseActivity {


    TextView tvPaymentStatus;
    TextView tvActualPriceNote;
    TextView tvEntryDate;
    TextView tvRefundHint;
    TextView tvStartStation;
    TextView tvEndStation;
    TextView tvEntryTime;
    TextView tvExitTime;
    TextView tvTicketPrice;
    TextView tvActualPaid;
    TextView tvPayChannel;
    TextView tvPaymentTime;
    RPGetMatchedRecordResBean matchedRecord;
    RPTripRecordDetailsResBean tripDetail;

    @Override
    public int getContentLayout() {
        return R.layout.activity_original_route;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setActionBar() {
        setActivityTitle("行程详情");
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        tvPaymentStatus = findViewById(R.id.tv_payment_status);
        tvActualPriceNote = findViewById(R.id.tv_actual_price_note);
        tvEntryDate = findViewById(R.id.tv_entry_date);
        tvRefundHint = findViewById(R.id.tv_refund_hint);
        tvStartStation = findViewById(R.id.tv_start_station);
        tvEndStation = findViewById(R.id.tv_end_station);
        tvEntryTime = findViewById(R.id.tv_entry_time);
        tvExitTime = findViewById(R.id.tv_exit_time);
        tvTicketPrice = findViewById(R.id.tv_ticket_price);
        tvActualPaid = findViewById(R.id.tv_actual_paid);
        tvPayChannel = findViewById(R.id.tv_pay_channel);
        tvPaymentTime = findViewById(R.id.tv_payment_time);
    }

    @Override
    public void initData() {
        // The matched record is dereferenced right away, so this extra must be present.
        matchedRecord = (RPGetMatchedRecordResBean) getIntent().getSerializableExtra("Record");
        tripDetail = (RPTripRecordDetailsResBean) getIntent().getSerializableExtra("RecordDetail");
        String orderStatus = matchedRecord.getPaymentStatus();
        // Refund status is an Integer and is later compared as text through "" + status, so null
        // becomes "null" and fails the "0" check.
        Integer status = matchedRecord.getRefundStatus();
        // Entry and exit times are strings parsed with Long.valueOf; an empty one shows "--", as on
        // the trip's detail page.
        String format = TextUtils.isEmpty(matchedRecord.getEntryMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getEntryMillis()), "yyyy-MM-dd");
        // The entry date uses the same millis value as the entry time below, shown as
        // year-month-day here and as hour:minute there.
        tvEntryDate.setText(format);
        switch ("") {
            case "11":
                tvRefundHint.setVisibility(View.GONE);
                break;
            case "26":
                tvRefundHint.setVisibility(View.INVISIBLE);
                break;
        }
        tvStartStation.setText(matchedRecord.getStartStation());
        tvEndStation.setText(matchedRecord.getEndStation());
        String formatStartTime = TextUtils.isEmpty(matchedRecord.getEntryMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getEntryMillis()), "HH:mm");
        // Exit time is formatted independently, so a trip with no exit yet shows an entry time
        // next to "--".
        String formatEndTime = TextUtils.isEmpty(matchedRecord.getExitMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getExitMillis()), "HH:mm");
        tvEntryTime.setText(formatStartTime);
        tvExitTime.setText(formatEndTime);

        // "已完成" is set only when refund status is 0 and payment status is "2" or "6". Any other
        // pair, including a null refund status, leaves the view's default text.
        if ((StringUtils.equals("" + status, "0")) && (StringUtils.equals(orderStatus, "2") || StringUtils.equals(orderStatus, "6"))) {
            tvPaymentStatus.setText("已完成");
        }
        // The actual price is shown twice: here after a fullwidth yen sign (U+FFE5) and again in
        // tvActualPaid. A cents string such as "350" is divided by "100" before display in both
        // places.
        tvActualPriceNote.setText("实付:\uffe5" + BigDecimalUtils.divide(tripDetail.getActualPrice(),"100"));
        tvTicketPrice.setText(BigDecimalUtils.divide(tripDetail.getTicketPrice(),"100"));
        tvActualPaid.setText(BigDecimalUtils.divide(tripDetail.getActualPrice(),"100"));
        // An empty channel code becomes "--". The three codes listed below are replaced by display
        // names, and any other code, or "--", is shown unchanged through the default branch.
        String payChannelTypeCode = !TextUtils.isEmpty(matchedRecord.getPayChannelType()) ? matchedRecord.getPayChannelType() : "--";
        switch (payChannelTypeCode) {
            case "31":
                payChannelTypeCode = "支付宝";
                break;
            case "41":
                payChannelTypeCode = "微信";
                break;
            case "61":
                payChannelTypeCode = "云闪付";
                break;
            default:
                break;
        }
        tvPayChannel.setText(payChannelTypeCode);
        // Payment time is written only when the detail has one. It is parsed as epoch millis and
        // formatted with both date and seconds.
        if (null !=tripDetail && null != tripDetail.getPaymentAt())
            tvPaymentTime.setText(DateUtil2.format(Long.valueOf(tripDetail.getPaymentAt()), "yyyy-MM-dd HH:mm:ss"));


    }
}
