/*
 * Shows one matched metro trip record and, for failed payments, offers a way to pay again.
 * initView reads the RPGetMatchedRecordResBean passed through Navigator and finds the views.
 * initData asks RPSDK for trip details keyed by the record's exit hash, and the success callback
 * stores them in tripDetail before calling bindRecordData. bindRecordData picks a status label
 * from the payment and refund statuses, then calls addRouteRows or addPaymentRows with a layout
 * type. Both builders clear layoutDetails and rebuild it from an array of row names, with
 * getRowValue supplying each value; a failed detail query binds nothing.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.UnionPayCloudQuickPassRepaymentCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPTripRecordDetailsResBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;

/**
 * Built on BaseActivity's hooks for layout, action bar, presenter, view setup and data loading; no
 * presenter is returned, so every SDK call is made from this class.
 */
public class RouteDetailActivity extends BaseActivity {

    /**
     * Alternative station containers: bindRecordData hides layContent and shows lay82 only for
     * travel status 82, a business-carriage extra deduction.
     */
    @BindView(R.id.activity_beijing_route_detail_details_lay82) LinearLayout lay82;
    @BindView(R.id.activity_beijing_route_detail_details_layContent) LinearLayout layContent;

    TextView tvStatus;
    TextView tvActualPrice;
    TextView tvDate;
    TextView tvTicketTag;
    TextView tvStartStation;
    TextView tvEntryTime;
    TextView tvEndStation;
    TextView tvExitTime;
    LinearLayout layoutDetails;
    Button btnPay;

    LinearLayout layoutTips;
    TextView tvTipsTitle;
    TextView tvTipsContent;

    /**
     * Set in initView from the launching intent; the status, station and time fields and most row
     * values read from it.
     */
    RPGetMatchedRecordResBean matchedRecord;
    /**
     * Null until queryTripDetail succeeds; the 出站站点 and 出站时间 rows read it without a null check, so
     * they need it set.
     */
    RPTripRecordDetailsResBean tripDetail;

    @BindView(R.id.activity_beijing_route_detail_details_tv_start_station_82) TextView tv_start_st_82;
    @BindView(R.id.activity_beijing_route_detail_details_tv_start_time_82) TextView tv_start_time_82;

    /**
     * Gives two fixed decimals for the pay button: a transAmount of "1250" cents becomes 1250 /
     * 100f = 12.5 and is shown as 12.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    @Override public int getContentLayout() {
        return R.layout.activity_beijing_route_detail;
    }

    @Override public void initInjector() {

    }

    @Override public void setActionBar() {
        setActivityTitle("行程详情");
    }

    @Override public BasePresenter setPresenter() {
        return null;
    }

    @Override public void initView() {
        // The cast requires the caller to have passed an RPGetMatchedRecordResBean through
        // Navigator.
        matchedRecord = (RPGetMatchedRecordResBean) Navigator.getIntentData(this);

        layoutDetails = findViewById(R.id.activity_beijing_route_detail_details_layout);
        tvStatus = findViewById(R.id.activity_beijing_route_detail_tv_status);
        tvActualPrice = findViewById(R.id.activity_beijing_route_detail_tv_actual_price);
        tvDate = findViewById(R.id.activity_beijing_route_detail_tv_date);
        tvTicketTag = findViewById(R.id.activity_beijing_route_detail_tv_ticket_tag);
        tvStartStation = findViewById(R.id.activity_beijing_route_detail_tv_start_station);
        tvEndStation = findViewById(R.id.activity_beijing_route_detail_tv_end_station);
        tvEntryTime = findViewById(R.id.activity_beijing_route_detail_tv_entry_time);
        tvExitTime = findViewById(R.id.activity_beijing_route_detail_tv_exit_time);
        btnPay = findViewById(R.id.activity_beijing_route_detail_btn_pay);

        layoutTips = findViewById(R.id.activity_beijing_route_detail_details_tips_layout);
        tvTipsTitle = findViewById(R.id.activity_beijing_route_detail_details_tips_tv_title);
        tvTipsContent = findViewById(R.id.activity_beijing_route_detail_details_tips_tv_content);

        // Tips stay hidden unless addRouteRows meets a tips marker, which only layout types 4 and
        // 6 contain.
        layoutTips.setVisibility(View.GONE);
    }

    @Override public void initData() {
        // Binding waits for this asynchronous lookup, because several rows need fields that only
        // the trip details carry.
        queryTripDetail(matchedRecord.getExitHashValue());
    }

    /**
     * 绑定数据
     */
    public void bindRecordData() {
        String txStatus = matchedRecord.getPaymentStatus();
        // The refund status may be null; the tests below compare it as statusPackage + "", so null
        // becomes "null" and matches no code except in the explicit null check.
        Integer statusPackage = matchedRecord.getRefundStatus();
        // Entry and exit times are epoch milliseconds held as strings; an empty value shows --
        // instead of being parsed.
        tvDate.setText(TextUtils.isEmpty(matchedRecord.getEntryMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getEntryMillis()), "yyyy-MM-dd"));

        // The ticket tag shows only for ticket type 26 and hides for 11; any other type leaves its
        // visibility unchanged.
        switch (matchedRecord.getTicketType()) {
            case "11":
                tvTicketTag.setVisibility(View.GONE);
                break;
            case "26":
                tvTicketTag.setVisibility(View.VISIBLE);
                break;
        }

        tvStartStation.setText(TextUtils.isEmpty(matchedRecord.getStartStation()) ? "--" : matchedRecord.getStartStation());
        tvEndStation.setText(TextUtils.isEmpty(matchedRecord.getEndStation()) ? "--" : matchedRecord.getEndStation());

        tvEntryTime.setText(TextUtils.isEmpty(matchedRecord.getEntryMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getEntryMillis()), "HH:mm"));
        tvExitTime.setText(TextUtils.isEmpty(matchedRecord.getExitMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getExitMillis()), "HH:mm"));

        // actualPrice is in cents, so a value of 350 is divided by 100 and shown as 3.5 yuan.
        tvActualPrice.setText("实付：¥" + BigDecimalUtils.divide(matchedRecord.getActualPrice(), "100"));

        // 区分交易、退款、补交易
        if ((StringUtils.equals(statusPackage + "", "0") && (StringUtils.equals(txStatus, "2") || StringUtils.equals(txStatus, "6")))
            || (statusPackage == null && StringUtils.equals(txStatus, "2"))) {
            // Completed means refund status 0 with payment status 2 or 6, or no refund status with
            // payment status 2. Travel status then picks the layout: 00 normal, 31 and 32 exit or
            // entry fare adjustment, 41/91 and 42/92 maximum-fare adjustment, 82 business-carriage
            // deduction; any other status adds no rows.
            tvStatus.setText("已完成");
            String travelStatus = matchedRecord.getTravelStatus();
            // Normal trip: ticket type 11 uses layout 1 and type 26 uses layout 2; other ticket
            // types add no rows.
            if (StringUtils.equals(travelStatus, "00")) {
                //没有补款
                switch (matchedRecord.getTicketType()) {
                    case "11":
                        addRouteRows(1);
                        break;
                    case "26":
                        addRouteRows(2);
                        break;
                }

            } else if (StringUtils.equals(travelStatus, "31")) {
                //补出站
                tvEndStation.setText(TextUtils.isEmpty(matchedRecord.getEndStation()) ? "--" : matchedRecord.getEndStation() + "(补)");
                // Only when the exit ticket number and amount are both empty is plain layout 3
                // used; if either one is present, layout 5 adds the exit-ticket rows.
                if (TextUtils.isEmpty(tripDetail.getExitTicketNumber()) && TextUtils.isEmpty(tripDetail.getExitTicketAmount())) {
                    addRouteRows(3);
                } else {
                    addRouteRows(5);
                }
            } else if (StringUtils.equals(travelStatus, "32")) {
                //补进站
                tvStartStation.setText(TextUtils.isEmpty(matchedRecord.getStartStation()) ? "--" : matchedRecord.getStartStation() + "(补)");
                addRouteRows(3);
            } else if (StringUtils.equals(travelStatus, "41") || StringUtils.equals(travelStatus, "91")) {
                // An adjusted trip missing its exit (41/91) or its entry (42/92) blanks that end
                // and uses layout 4, which also shows the maximum-fare tip.
                tvEndStation.setText("--(补)");
                tvExitTime.setText("--");
                addRouteRows(4);
            } else if (StringUtils.equals(travelStatus, "42") || StringUtils.equals(travelStatus, "92")) {
                tvStartStation.setText("--(补)");
                tvEntryTime.setText("--");
                addRouteRows(4);
            } else if (StringUtils.equals(matchedRecord.getTravelStatus(), "82")) {
                //商务车厢补扣
                layContent.setVisibility(View.GONE);
                // Swaps the two-station block for the single-station lay82 block, filled from the
                // entry station and time.
                lay82.setVisibility(View.VISIBLE);
                tv_start_st_82.setText(matchedRecord.getStartStation() + "  商务车厢补扣");
                tv_start_time_82.setText(TextUtils.isEmpty(matchedRecord.getEntryMillis()) ? "--" : DateUtil2.format(Long.valueOf(matchedRecord.getEntryMillis()), "HH:mm"));

                addRouteRows(6);
                tvStatus.setText("已完成");
            }

        } else if (StringUtils.equals(txStatus, "0")  || StringUtils.equals(txStatus, "1") || StringUtils.equals(txStatus, "-1") || StringUtils.equals(txStatus, "5") || StringUtils.equals(txStatus, "4")) {
            //支付中
            tvStatus.setText("支付中");
            // Payment statuses 0, 1, -1, 5 and 4 count as in progress whatever the refund status
            // is, and list the estimated amount.
            addPaymentRows(0);
        } else if ((StringUtils.equals(statusPackage + "", "1") || StringUtils.equals(statusPackage + "", "4"))
            && (StringUtils.equals(txStatus, "2") || StringUtils.equals(txStatus, "6"))) {
            //退款中
            tvStatus.setText("退款中");
            // Refund status 1 or 4 with payment status 2 or 6 means a refund is pending.
            addPaymentRows(1);
        } else if (StringUtils.equals(statusPackage + "", "2") && (StringUtils.equals(txStatus, "2") || (StringUtils.equals(txStatus, "6")))) {
            //退款完成
            tvStatus.setText("退款完成");
            // Refund status 2 with payment status 2 or 6 means the refund is done, so refund
            // amount and time rows are added.
            addPaymentRows(2);
        } else if (StringUtils.equals(txStatus, "3")) {
            // 支付失败
            tvStatus.setText("支付失败");
            tvStatus.setTextColor(getResources().getColor(R.color.colorAccent));
            // Payment status 3 is a failed payment: the status turns the accent color and the
            // retry button appears, labelled with transAmount converted from cents.
            btnPay.setVisibility(View.VISIBLE);
            btnPay.setText("去支付 ￥" + priceFormat.format(Integer.parseInt(matchedRecord.getTransAmount()) / 100f));
            btnPay.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    showLoading();
                    // The repayment route follows the payment channel code: 61 repays through
                    // RPSDK, 41 launches a WeChat mini program, and 31 opens an alipays: URI.
                    String paymentType = matchedRecord.getPayChannelType();
                    if (StringUtils.equals(paymentType, "61")) {
                        // 银联云闪付订单补款
                        RPSDK.getInstance().getService().unionPayCloudQuickPassRepayment(matchedRecord.getExitHashValue(), new UnionPayCloudQuickPassRepaymentCallBack() {
                            // After a successful repayment the screen closes, so the user returns
                            // to the previous screen.
                            @Override public void onSuccess() {
                                showMsg("支付成功");
                                finish();
                                hideLoading();
                            }

                            @Override public void onFailure(int s, String s1) {
                                // Error code 2015 gets a fixed repayment-failed message; any other
                                // code shows the message text from the SDK.
                                if (s == 2015) {
                                    showMsg("还款失败");
                                } else {
                                    showMsg(s1);
                                }
                                hideLoading();
                            }
                        });
                    } else if (StringUtils.equals(paymentType, "41")) {
                        String wxPkg = "WX_APP_ID_PLACEHOLDER";
                        // The WeChat call only hands the request to the WeChat app and doesn't
                        // wait for a result, so the loading indicator is hidden right after
                        // sendReq.
                        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxPkg);
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "MINI_PROGRAM_ORIGINAL_ID_PLACEHOLDER"; // 小程序原始Id
                        req.path = "pages/invest_list/invest_list?mch_code=MERCHANT_CODE_PLACEHOLDER";         ////拉小程序的path
                        // In the WeChat Open SDK a mini program type of 0 selects its release
                        // build.
                        req.miniprogramType = 0;
                        api.sendReq(req);// 执行拉起
                        hideLoading();

                    } else if (StringUtils.equals(paymentType, "31")) {
                        // 支付宝还款

                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(
                            "alipays://platformapi/startapp?appId=ALIPAY_APP_ID_PLACEHOLDER&partnerId=ALIPAY_PARTNER_ID_PLACEHOLDER"));
                        // The URI goes out as an ACTION_VIEW intent; Android throws
                        // ActivityNotFoundException if no installed app handles the scheme.
                        mActivity.startActivity(intent);
                        hideLoading();
                    }
                }
            });
            // The failed state lists the pending amount, taken from the detail's ticket price.
            addPaymentRows(3);
        }
    }

    /**
     * Builds the rows for states other than completed: type 0 in progress, 1 refund pending, 2
     * refunded, 3 failed. An unknown type leaves rows empty, so the container is only cleared.
     * Each name other than "hr" becomes a black name and value row filled by getRowValue.
     */
    private void addPaymentRows(int type) {
        String[] rows = {};
        switch (type) {
            case 0:
                // 支付中
                rows = new String[] { "行程票价", "预计金额", "hr", "支付方式", };
                break;
            case 1:
                // 退款中
                rows = new String[] { "行程票价", "实际支付", "hr", "支付方式", "交易时间" };
                break;
            case 2:
                // 退款完成
                rows = new String[] { "行程票价", "实际支付", "退款金额", "hr", "支付方式", "交易时间", "退款时间" };
                break;
            case 3:
                // 支付失败
                rows = new String[] { "行程票价", "待支付", "hr", "支付方式", "交易时间" };
                break;
        }

        // Clearing first makes a second bind replace the rows instead of appending to them.
        layoutDetails.removeAllViews();
        for (String row : rows) {
            if (row.equals("hr")) {
                // The item is inflated without a parent, so its root layout params are dropped and
                // the LinearLayout defaults apply.
                View hrView = LayoutInflater.from(mActivity).inflate(R.layout.item_white_horizontal_split_line, null);
                layoutDetails.addView(hrView);
            } else {
                View rowView = LayoutInflater.from(mActivity).inflate(R.layout.item_beijing_route_detail_item_layout_black, null);

                TextView tvName = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_black_name_textview);
                TextView tvValue = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_black_value_textview);

                tvName.setText(row);
                tvValue.setText(getRowValue(row));

                layoutDetails.addView(rowView);
            }
        }
    }

    /**
     * Builds the rows for completed trips; types 1 and 2 use the same list and any unlisted type
     * falls back to the type 1 list. Besides "hr", names starting with click or tips are markers:
     * a click name adds a link row, a tips name fills the shared tips block, and neither shows as
     * a plain row.
     */
    private void addRouteRows(int type) {

        //type  1
        String[] rows1 = { "行程票价", "超时费用", "实际支付", "hr", "支付方式", "交易时间" };

        //type  2
        String[] rows2 = { "行程票价", "超时费用", "实际支付", "hr", "支付方式", "交易时间" };

        //type  3
        String[] rows3 = { "计费方式", "计费站点", "行程票价", "超时费用", "实际支付", "hr", "支付方式", "交易时间" };

        //type  4
        String[] rows4 = { "计费方式", "行程票价", "超时费用", "实际支付", "hr", "支付方式", "交易时间", "tips最高票价补扣" };

        //type  5
        String[] rows5 = { "计费方式", "计费站点", "行程票价", "超时费用", "出站票发售金额", "实际支付", "出站站点", "出站时间", "出站票号",
                "hr", "支付方式", "交易时间" };

        //type  6
        String[] rows6 = { "计费方式", "计费站点", "补扣时间", "补扣金额", "click查看原行程", "hr", "支付方式", "交易时间",
                "tips商务舱补扣" };

        String[] rows;

        // The default branch makes sure rows is always assigned before the loop.
        switch (type) {
            case 1:
                rows = rows1;
                break;
            case 2:
                rows = rows2;
                break;
            case 3:
                rows = rows3;
                break;
            case 4:
                rows = rows4;
                break;
            case 5:
                rows = rows5;
                break;
            case 6:
                rows = rows6;
                break;
            default:
                rows = rows1;
        }

        // Clearing first makes a second bind replace the rows instead of appending to them.
        layoutDetails.removeAllViews();
        for (String row : rows) {
            if (row.equals("hr")) {
                View hrView = LayoutInflater.from(mActivity).inflate(R.layout.item_white_horizontal_split_line, null);
                layoutDetails.addView(hrView);
            } else if (row.equals("click查看出站票信息")) {
                //点击查看出站票信息打开出站信息详情
                View rowView = LayoutInflater.from(mActivity).inflate(R.layout.item_beijing_route_detail_item_layout_blue_right, null);

                TextView tv = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_blue_tv);
                tv.setText("查看出站票信息 >");

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        Intent intentValue = new Intent(mActivity, LookTicketInfoActivity.class);
                        // The whole trip detail is passed as the extra "Record", so its type must
                        // be Serializable or Parcelable for putExtra.
                        intentValue.putExtra("Record", tripDetail);
                        startActivity(intentValue);
                    }
                });

                layoutDetails.addView(rowView);
            } else if (row.equals("click查看原行程")) {
                View rowView = LayoutInflater.from(mActivity).inflate(R.layout.item_beijing_route_detail_item_layout_blue_right, null);

                TextView tv = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_blue_tv);
                tv.setText("查看原行程 >");

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        // Looks up the original trip by the detail's exit addition hash, then
                        // opens OriginalRouteActivity with the matched record and those details; a
                        // failed lookup does nothing.
                        RPSDK.getInstance().getService().queryTripRecordDetails(tripDetail.getExitAdditionHashValue(), new QueryTripRecordDetailsCallBack() {
                            @Override public void onSuccess(RPTripRecordDetailsResBean record) {
                                Intent intentValue = new Intent(mActivity, OriginalRouteActivity.class);
                                intentValue.putExtra("Record", matchedRecord);
                                intentValue.putExtra("RecordDetail", record);
                                startActivity(intentValue);
                            }

                            @Override public void onFailure(int i, String s) {
                            }
                        });
                    }
                });
                // The link row is added only when an original-trip hash exists, even though its
                // click listener is built first.
                if (!StringUtils.isEmpty(tripDetail.getExitAdditionHashValue())) {
                    layoutDetails.addView(rowView);
                }

            } else if (row.equals("tips最高票价补扣")) {
                //显示 tips ，修改 text
                layoutTips.setVisibility(View.VISIBLE);
                // Tip markers add no row; they only fill and show the tips block placed outside
                // layoutDetails.
                tvTipsTitle.setText("为何扣除最高票价?");
                tvTipsContent.setText("请您再发生不完整行程时，按提示及时补填补票信息，若未在48小时内完成补票，系统将按照最高票价扣款。");
            } else if (row.equals("tips商务舱补扣")) {
                layoutTips.setVisibility(View.VISIBLE);
                tvTipsTitle.setText("为什么会商务舱补扣款?");
                tvTipsContent.setText("当您乘坐商务舱时,部分乘车记录可能因为网络原因无法及时同步上传.其中上传成功记录匹配成功后会计算费用并扣款.延时的乘车记录到达后,会再次计算费用,并对票价差额进行不扣款.");
            } else {
                View rowView = LayoutInflater.from(mActivity).inflate(R.layout.item_beijing_route_detail_item_layout_black, null);
                TextView tvName = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_black_name_textview);
                TextView tvValue = rowView.findViewById(R.id.item_beijing_route_detail_item_layout_black_value_textview);

                tvName.setText(row);
                if (row.equals("计费方式")) {
                    // 行程记录\补票
                    switch (type) {
                        case 3:
                            tvValue.setText("补票");
                            break;
                        case 4:
                            // 补票（最高票价）
                            tvValue.setText("补票(最高票价)");
                            break;
                        case 5:
                            // 补填出站票
                            tvValue.setText("补填出站票");
                            break;
                        case 6:
                            // 商务车厢补扣
                            tvValue.setText("商务车厢补扣");
                            break;
                    }

                } else if (row.equals("计费站点")) {
                    //补扣  or 补票
                    String travelStatus = matchedRecord.getTravelStatus();
                    if (TextUtils.equals(travelStatus, "31")) {
                        tvValue.setText(matchedRecord.getEndStation());
                    } else if (TextUtils.equals(travelStatus, "32")) {
                        tvValue.setText(matchedRecord.getStartStation());
                    } else if (TextUtils.equals(travelStatus, "82")) {
                        tvValue.setText(matchedRecord.getStartStation());
                    }
                } else if (StringUtils.equals(row, "超时费用")) {

                    tvValue.setText(getRowValue(row));

                    // 没有超时费用时不显示此行
                    if (StringUtils.isEmpty(getRowValue(row))) {
                        continue;
                    }
                } else {
                    tvValue.setText(getRowValue(row));
                }

                layoutDetails.addView(rowView);
            }
        }
    }

    /**
     * 获取交易详情
     */
    public void queryTripDetail(String hashValue) {
        // The call is asynchronous; errors are ignored, so on failure the screen keeps the
        // unfilled values from its layout.
        RPSDK.getInstance().getService().queryTripRecordDetails(hashValue, new QueryTripRecordDetailsCallBack() {
            @Override public void onSuccess(RPTripRecordDetailsResBean tripDetailsRecord) {
                // Stored before binding because bindRecordData and getRowValue both read
                // tripDetail.
                RouteDetailActivity.this.tripDetail = tripDetailsRecord;
                bindRecordData();
            }

            @Override public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * Maps a row name to its display text. Amounts are cents divided by 100, and times are epoch
     * milliseconds formatted by DateUtil2. Fare and payment amounts fall back to "0.00", while
     * cases that end in break and any unknown names return "".
     */
    private String getRowValue(String itemName) {
        switch (itemName) {
            case "行程票价":
                if (matchedRecord != null && matchedRecord.getTransAmount() != null) {
                    // The trip fare comes from the matched record's transAmount, so "600" cents
                    // shows as 6 yuan.
                    return BigDecimalUtils.divide(matchedRecord.getTransAmount(), "100");
                }
                return "0.00";
                // 消费
            case "实际支付":
                // 补款
            case "补扣金额":
                // The 实际支付 and 补扣金额 rows share the record's actualPrice.
                if (matchedRecord != null && matchedRecord.getActualPrice() != null) {
                    return BigDecimalUtils.divide(matchedRecord.getActualPrice(), "100");
                }
                return "0.00";
                //月票 累计优惠
            case "累计优惠":
                // Only the first discount record in the detail's list is used for the cumulative
                // discount.
                if (tripDetail != null && tripDetail.getDiscountDetailsRecordList() != null && tripDetail.getDiscountDetailsRecordList().size() > 0
                    && tripDetail.getDiscountDetailsRecordList().get(0).getDiscountAmount() != null) {
                    return BigDecimalUtils.divide(tripDetail.getDiscountDetailsRecordList().get(0).getDiscountAmount(), "100");
                }
                break;
                //消费中 预计金额
            case "预计金额":
                // 支付失败
            case "待支付":
                // 预计金额 and 待支付 both use the detail's ticket price rather than the record's
                // transAmount.
                if (tripDetail != null && tripDetail.getTicketPrice() != null) {
                    return BigDecimalUtils.divide(tripDetail.getTicketPrice(), "100");
                }
                return "0.00";
                // 退款金额
            case "退款金额":
                if (matchedRecord != null && matchedRecord.getRefundTotalAmount() != null) {
                    // refundTotalAmount is turned into text by concatenation first, because divide
                    // takes string amounts.
                    return BigDecimalUtils.divide(matchedRecord.getRefundTotalAmount() + "", "100");
                }
                return "0.00";

                // 交易时间
            case "交易时间":
                // 补扣时间
            case "补扣时间":
                // Transaction time and deduction time both come from the detail's paymentAt and
                // are shown as yyyy-MM-dd HH:mm.
                if (tripDetail != null && tripDetail.getPaymentAt() != null) {
                    return DateUtil2.format(Long.valueOf(tripDetail.getPaymentAt()), "yyyy-MM-dd HH:mm");
                }
                break;
                //退款时间
            case "退款时间":
                if (matchedRecord != null && matchedRecord.getRefundAt() != null) {
                    return DateUtil2.format(Long.valueOf(matchedRecord.getRefundAt()), "yyyy-MM-dd HH:mm");
                }
                break;
                //出站票发售金额
            case "出站票发售金额":
                if (tripDetail != null && tripDetail.getExitTicketAmount() != null) {
                    return BigDecimalUtils.divide(tripDetail.getExitTicketAmount(), "100");
                }
                break;
                //超时费用
            case "超时费用":
                if (tripDetail != null && matchedRecord.getExcessFare() != null) {
                    // The overtime fee is the record's excessFare; when it is missing, the row
                    // gets "" and addRouteRows drops it.
                    return BigDecimalUtils.divide(matchedRecord.getExcessFare(), "100");
                }
                break;
                //出站票号
            case "出站票号":
                if (tripDetail != null && tripDetail.getExitTicketNumber() != null) {
                    // The exit ticket number is shown exactly as stored; when it is null, the
                    // method falls through to "".
                    return tripDetail.getExitTicketNumber();
                }
                break;
                // 出站站点
            case "出站站点":
                // The exit station and exit time read tripDetail without a null check, so they
                // depend on the detail query having succeeded.
                return tripDetail.getEndStation();
                //出站时间
            case "出站时间":
                String exitTime = tripDetail.getExitMillis();
                if (TextUtils.isEmpty(exitTime)) {
                    return "--";
                } else {
                    return DateUtil2.format(Long.valueOf(exitTime), "HH:mm");
                }
                //支付方式
            case "支付方式":
                // Channel code 61 maps to 云闪付, 41 to 微信 and 31 to 支付宝; an unknown code is shown as
                // it is, and an empty one as --.
                String str = "--";
                if (!TextUtils.isEmpty(matchedRecord.getPayChannelType())) {
                    str = matchedRecord.getPayChannelType();
                }
                //61 云闪付，41 微信，31 支付宝
                switch (str) {
                    case "61":
                        str = "云闪付";
                        break;
                    case "41":
                        str = "微信";
                        break;
                    case "31":
                        str = "支付宝";
                        break;
                }
                return str;
        }

        // Reached for unknown row names and for cases whose source data is missing.
        return "";
    }
}
