/*
 * Shows the progress of one pending metro trip record, passed in through the intent, as a numbered
 * list of steps. initView reads the record and creates an ApiService. initData then chooses the
 * texts by ticket type and travel status, appends step views from createPendingView and
 * createTripView into layContent, and sets tvFinish to the number of the last step. For ticket
 * type "26" with an exit addition hash, the steps are built later from an asynchronous detail
 * query, which first fetches Beijing credentials and sets up the RPSDK service.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BaseCallback2;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.output.BeiJIngAuthRsp;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.common.RPSDK;
import com.belnovik.subwaycode.sdk.session.qrcode.callback.QueryVerificationTripRecordDetailsCallBack;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPVerificationTripRecordDetailsResBean;

public class ToBeMatchedActivity extends BaseActivity {

    @BindView(R.id.tv_in_tips)
    TextView tvInTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.lay_content)
    LinearLayout layContent;

    /**
     * Set once in initView from the intent and read by initData and the detail callback, so
     * initView must run before either.
     */
    private RPGetMatchingRecordResBean matchingRecord;
    /**
     * Built directly in initView, because this activity has no injector and no presenter.
     */
    private ApiService walletService;

    @Override
    public int getContentLayout() {
        return R.layout.act_to_be_matched;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setActionBar() {
        setActivityTitle("行程进度");
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter: the activity makes its own network and SDK calls.
        return null;
    }

    @Override
    public void initView() {
        matchingRecord = (RPGetMatchingRecordResBean) Navigator.getIntentData(this);
        walletService = new ApiService(this);
    }

    @Override
    public void initData() {
        if (matchingRecord != null) {
            // Only ticket types "11" and "26" are handled. Any other type, or a null record,
            // leaves the layout without added steps.
            if (StringUtils.equals(matchingRecord.getTicketType(), "11")) {
                // Statuses "00" and "01" give a three-step layout: the scan step, one pending step
                // numbered 2, and the final step 3.
                if (StringUtils.equals(matchingRecord.getTravelStatus(), "00")
                        || StringUtils.equals(matchingRecord.getTravelStatus(), "01")) {  //进出站匹配中
                    String dir = "";
                    String station = "";
                    String data = "";
                    String day = "";
                    if (StringUtils.equals(matchingRecord.getTravelStatus(), "00")) {
                        dir = "进站";
                        station = matchingRecord.getStartStation();
                        // The millis string is parsed with Long.valueOf, which throws
                        // NumberFormatException on null or non-numeric text, and then formatted as
                        // month, day and time, so a time of 5 March 14:07 prints as 03月05日 14:07.
                        data = DateUtil2.format(Long.valueOf(matchingRecord.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                        // day is the number of days quoted in the pending message, and both
                        // statuses use 2.
                        day = "2";
                    } else if (StringUtils.equals(matchingRecord.getTravelStatus(), "01")) {
                        dir = "出站";
                        station = matchingRecord.getEndStation();
                        data = DateUtil2.format(Long.valueOf(matchingRecord.getExitMillis()).longValue(), "MM月dd日 HH:mm");
                        day = "2";
                    }
                    String tips = "已于" + data + "在" + station + dir;
                    tvInTips.setText(tips);
                    tvTips.setText("扫码" + dir);
                    View view = createPendingView("2", dir, day);
                    tvFinish.setText("3");
                    layContent.addView(view);
                } else if (StringUtils.equals(matchingRecord.getTravelStatus(), "02")) {
                    String data = DateUtil2.format(Long.valueOf(matchingRecord.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                    String station = matchingRecord.getStartStation();
                    tvInTips.setText("此次行程暂无进站记录\n" +
                            "正在等待可匹配的进站记录上传");
                    String dir = "进站";
                    tvTips.setText("扫码" + dir);
                    String tripStr = "已于" + data + " 在" + station + " 进行商务车厢核准升舱\n" +
                            "您此次行程进站后进行了商务车厢核准升舱，因此此次行程将作为以商务车厢行程票价计费。";
                    View tripView = createTripView("2", tripStr);
                    layContent.addView(tripView);
                    // This branch quotes a 7-day window in the pending message, where the others
                    // quote 2.
                    View pendingView = createPendingView("3", dir, "7");
                    layContent.addView(pendingView);
                    tvFinish.setText("4");
                }
            } else if (StringUtils.equals(matchingRecord.getTicketType(), "26")) {   //商务车厢
                // TextUtils.isEmpty treats null and "" alike. A non-empty hash means the upgrade
                // details must be fetched, so the steps are added later in the callback; otherwise
                // a three-step layout is built at once from the entry data.
                if (!TextUtils.isEmpty(matchingRecord.getExitAdditionHashValue())) {
                    loadVerificationDetails(matchingRecord.getExitAdditionHashValue());
                } else {
                    String dir = "进站";
                    tvTips.setText("商务车厢" + dir);
                    String station = matchingRecord.getStartStation();
                    String data = DateUtil2.format(Long.valueOf(matchingRecord.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                    String tips = "已于" + data + "在" + station + "商务车厢通道" + dir;
                    tvInTips.setText(tips);
                    View view = createPendingView("2", dir, "2");
                    tvFinish.setText("3");
                    layContent.addView(view);
                }
            }
        }
    }

    /**
     * 正在等待可匹配的记录上传
     */
    public View createPendingView(String num, String dir, String day) {
        // Inflated with a null parent, so the caller must add the returned view to layContent
        // itself. num becomes the step label and day is placed into the message as the number of
        // days.
        View view = LayoutInflater.from(ToBeMatchedActivity.this).inflate(R.layout.lay_matched_detail, null);
        TextView tvCompleteNum = view.findViewById(R.id.tv_complete_num);
        tvCompleteNum.setText(num);
        TextView tvStr = view.findViewById(R.id.tv_desc);
        String tip = "正在等待可匹配的" + dir + "记录上传，配对完成后，系统将会于当日完成计费并扣费，若配对失败，将于" + day + "日内为您发送app系统消息，请您及时在app完成补票";
        tvStr.setText(tip);
        return view;
    }

    /**
     * 已于某日 在某站 进行商务车厢核准升舱
     */
    public View createTripView(String num, String desc) {
        // Same pattern as createPendingView, but the whole description text is supplied by the
        // caller.
        View view = LayoutInflater.from(ToBeMatchedActivity.this).inflate(R.layout.lay_matched_trip_detail, null);
        TextView tvCompleteNum = view.findViewById(R.id.tv_complete_num);
        tvCompleteNum.setText(num);
        TextView tvStr = view.findViewById(R.id.tv_desc);
        tvStr.setText(desc);
        return view;
    }

    /**
     * Works in three stages: fetch Beijing credentials, set up the RPSDK service with them, then
     * query the verification details for recordId. The loading indicator shown at the start is
     * hidden on the auth failure path and on both query outcomes.
     */
    public void loadVerificationDetails(final String recordId) {
        showLoading();
        walletService.getBeiJingAuth(new BaseCallback2() {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleAuth((BeiJIngAuthRsp) response);
            }

            protected void handleAuth(BeiJIngAuthRsp response) {
                // Unlike the presenters, nothing is cached here, so each call fetches auth again
                // and sets up the SDK again.
                RPSDK.getInstance().getService().initWithAppId(response.appId, response.appSecret, response.cityCode, response.industryCode);
                RPSDK.getInstance().getService().setUserOpenId(response.openId, response.token);
                RPSDK.getInstance().getService().queryVerificationTripRecordDetails(recordId, new QueryVerificationTripRecordDetailsCallBack() {
                    @Override
                    public void onSuccess(RPVerificationTripRecordDetailsResBean bean) {
                        hideLoading();
                        String dir = "进站";
                        // The first line uses the record's own entry time and start station, while
                        // the upgrade line below uses the entry time and station returned in bean.
                        String data = DateUtil2.format(Long.valueOf(matchingRecord.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                        String station = matchingRecord.getStartStation();
                        String tips = "已于" + data + "在" + station + "扫码" + dir;
                        tvInTips.setText(tips);
                        tvTips.setText("扫码" + dir);
                        String data1 = DateUtil2.format(Long.valueOf(bean.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                        String station1 = bean.getEntryStationName();
                        String tripStr = "已于" + data1 + " 在" + station1 + " 进行商务车厢核准升舱\n" +
                                "您此次行程进站后进行了商务车厢核准升舱，因此此次行程将作为以商务车厢行程票价计费。";
                        View tripView = createTripView("2", tripStr);
                        layContent.addView(tripView);
                        // Same four steps as status "02", but the pending message quotes a 2-day
                        // window.
                        View pendingView = createPendingView("3", dir, "2");
                        tvFinish.setText("4");
                        layContent.addView(pendingView);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        hideLoading();
                        showMsg(s);
                    }
                });
            }

            @Override
            protected void onFailure(String code, String message) {
                // An auth failure only hides the indicator: no message is shown and no steps are
                // added.
                hideLoading();
            }
        });

    }
}
