/*
 * Shows a user's transit records in two lists, in-progress (matching) records above and completed
 * (matched) records below, with pull-down refresh and load-more. loadData first builds both
 * adapters, then starts a refresh. The refresh clears both lists and asks the injected presenter
 * for records from 0. The presenter reports back through showMatchingRecords, which replaces the
 * in-progress list, and showMatchedRecords, which appends to the completed list. Load-more sends
 * the number of completed rows already shown as the next offset. Every result or error callback
 * ends both the refresh and load-more indicators, and tapping a row opens that record's detail
 * page through Navigator.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.R;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchedRecordResBean;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPGetMatchingRecordResBean;

import java.util.List;

import javax.inject.Inject;

/**
 * Implements RefreshListener to receive pull and load-more events, and the contract view to
 * receive the presenter's results.
 */
public class BeiJingBillFragment extends BaseFragment implements RefreshListener, BeiJingBillContract.BeiJingBillContractView {

    @BindView(604963046)
    ImageView mImageLogo;

    @BindView(604963047)
    TextView mTvHeadName;

    @BindView(604963045)
    LinearLayout mLlTop;

    @BindView(604963826)
    RecyclerView recyclerViewMatching;

    @BindView(604963827)
    RecyclerView recyclerViewMatched;

    @BindView(604963048)
    PullToRefreshLayout mPullToRefresh;

    @BindView(604963272)
    ScrollTextView scrollNoticeView;

    /**
     * Null until initInjector runs; setPresenter dereferences it, so injection must come first.
     */
    @Inject
    BeiJingWalletPresenter presenter;

    /**
     * Created in initAdapters; until loadData runs, onRefresh and the show callbacks would hit
     * null here.
     */
    private BaseQuickAdapter<RPGetMatchedRecordResBean,BaseViewHolder> matchedAdapter;
    private BaseQuickAdapter<RPGetMatchingRecordResBean, BaseViewHolder> matchingAdapter;
    /**
     * Only reset to 0 and passed on in onRefresh; load-more computes its own offset from the
     * completed list's size instead.
     */
    private int pageIndex = 0;


    @Override
    public int getContentLayout() {
        return 604242175;
    }

    /**
     * Stores the given type in the arguments under the key "position".
     */
    public static BeiJingBillFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("position", type);
        BeiJingBillFragment fragment = new BeiJingBillFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initInjector() {
        ((FragmentComponent) getComponent(FragmentComponent.class)).inject(this);
    }

    /**
     * Attaching this view is what lets the presenter's callbacks (show, error, refreshing) reach
     * this fragment.
     */
    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }


    /**
     * Enables both pull-down refresh and load-more, with this fragment as the listener for both.
     */
    @Override
    public void initView(View view) {
        mPullToRefresh.setCanRefresh(true);
        mPullToRefresh.setRefreshListener(this);
        mPullToRefresh.setCanLoadMore(true);
    }

    /**
     * Adapters must exist before the refresh starts, because onRefresh clears their data lists.
     */
    @Override
    public void loadData() {
        initAdapters();
        mPullToRefresh.autoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Both adapters share one row layout resource, so the completed rows reuse and reveal views
     * that the in-progress rows never touch.
     */
    public void initAdapters() {
        matchingAdapter = new BaseQuickAdapter<RPGetMatchingRecordResBean, BaseViewHolder>(604242241) {
            @Override protected void convert(BaseViewHolder baseViewHolder, RPGetMatchingRecordResBean o) {
                convertMatchingRecord(baseViewHolder, o);
            }
            protected void convertMatchingRecord(BaseViewHolder v, RPGetMatchingRecordResBean item) {
//            北京通行支付类型   11地铁通行  26商务车厢通行
                try {
                    // entryOrExitStation ends up holding the formatted time and entryOrExitTime
                    // the status label. For type 11 with status "01", the row shows the end
                    // station and "<exit time> 出站". Statuses "00", "02" and any other use the
                    // start station and entry time. A ticket type other than 11 or 26 leaves all
                    // three values empty, so takeTime shows a single space.
                    String startOrEndStation = "";
                    String entryOrExitStation = "";
                    String entryOrExitTime = "";
                    if (StringUtils.equals(item.getTicketType(), "11")) {
                        if (StringUtils.equals(item.getTravelStatus(), "00")) {
                            entryOrExitTime = "进站";
                            startOrEndStation = item.getStartStation();
                            entryOrExitStation = DateUtil2.format(Long.valueOf(item.getEntryMillis()).longValue(),"MM月dd日 HH:mm");
                        } else if (StringUtils.equals(item.getTravelStatus(), "01")) {
                            entryOrExitTime = "出站";
                            startOrEndStation = item.getEndStation();
                            entryOrExitStation = DateUtil2.format(Long.valueOf(item.getExitMillis()).longValue(),"MM月dd日 HH:mm");
                        } else if (StringUtils.equals(item.getTravelStatus(), "02")) {
                            entryOrExitTime = "核准升舱";
                            startOrEndStation = item.getStartStation();
                            entryOrExitStation = DateUtil2.format(Long.valueOf(item.getEntryMillis()).longValue(),"MM月dd日 HH:mm");
                        } else {
                            entryOrExitTime = "进站";
                            startOrEndStation = item.getStartStation();
                            entryOrExitStation = DateUtil2.format(Long.valueOf(item.getEntryMillis()).longValue(),"MM月dd日 HH:mm");
                        }
                    } else if (StringUtils.equals(item.getTicketType(), "26")) {
                        startOrEndStation = item.getStartStation();
                        entryOrExitStation = DateUtil2.format(Long.valueOf(item.getEntryMillis()).longValue(),"MM月dd日 HH:mm");
                        entryOrExitTime = "商务车厢进站";
                    }
                    // Any exception above, such as Long.valueOf on a non-numeric time, is
                    // swallowed and the row's texts are set empty in the catch instead.
                    v.setText(com.app.shanghai.metro.R.id.startStation, startOrEndStation)
                        .setText(com.app.shanghai.metro.R.id.takeTime, entryOrExitStation + " " + entryOrExitTime)
                        .setText(604964071, "进行中");
                } catch (Exception e) {
                    v.setText(com.app.shanghai.metro.R.id.startStation, "")
                        .setText(com.app.shanghai.metro.R.id.takeTime, "")
                        .setText(604964071, "进行中");
                }
            }
        };
        // Vertical list with a drawable divider between rows.
        recyclerViewMatching.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewMatching.addItemDecoration(new HorizontalDivider(getResources().getDrawable(604111500)));
        recyclerViewMatching.setAdapter(matchingAdapter);
        matchingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position's bean is cast back to the matching type and handed to the
                // detail screen.
                RPGetMatchingRecordResBean item = (RPGetMatchingRecordResBean) baseQuickAdapter.getItem(i);
                Navigator.startMatchingRecordDetail(activity,item);
            }
        });

        matchedAdapter = new BaseQuickAdapter<RPGetMatchedRecordResBean, BaseViewHolder>(604242241) {
            @Override protected void convert(BaseViewHolder baseViewHolder, RPGetMatchedRecordResBean o) {
                convertMatchedRecord(baseViewHolder, o);
            }

            protected void convertMatchedRecord(BaseViewHolder v, RPGetMatchedRecordResBean item) {
                // Entry time shows the full month, day and time, but exit time only "HH:mm", since
                // both usually fall on the same day. An empty value becomes "--", so a record with
                // no exit reads "MM月dd日 HH:mm/--".
                String entryTime;
                if (!StringUtils.isEmpty(item.getEntryMillis())) {
                    entryTime = DateUtil2.format(
                            Long.valueOf(item.getEntryMillis()).longValue(), "MM月dd日 HH:mm");
                } else {
                    entryTime = "--";
                }
                String exitTime;
                if (!StringUtils.isEmpty(item.getExitMillis())) {
                    exitTime = DateUtil2.format(
                            Long.valueOf(item.getExitMillis()).longValue(), "HH:mm");
                } else {
                    exitTime = "--";
                }
                // Amounts are divided by 100 through BigDecimalUtils.divide. The second one is
                // prefixed with "¥", and the end station goes into tvStartStation.
                v.setVisible(com.app.shanghai.metro.R.id.tvUse, true)
                    .setVisible(com.app.shanghai.metro.R.id.tvStartStation, true)
                    .setText(com.app.shanghai.metro.R.id.startStation,
                        !StringUtils.isEmpty(item.getStartStation())  ? item.getStartStation() : "--")
                .setText(com.app.shanghai.metro.R.id.tvStartStation, !StringUtils.isEmpty(item.getEndStation())? item.getEndStation() : "--")
                .setText(com.app.shanghai.metro.R.id.takeTime, entryTime + "/" + exitTime)
                .setText(com.app.shanghai.metro.R.id.tvUseDay, "" + BigDecimalUtils.divide(item.getTransAmount(), "100"))
                .setText(604964070, "¥" + BigDecimalUtils.divide(item.getActualPrice(), "100"));
                ((View) v.getView(com.app.shanghai.metro.R.id.tvUseDay).getParent().getParent()).setVisibility(View.VISIBLE);
                // Checked in order: payment 0, 1, -1, 4 and 5 mean paying whatever the refund
                // state. 2 or 6 with refund 0 mean done, 1 or 4 refunding, and 2 refund complete.
                // 3 means failed, in its own colour. Any other combination clears the text.
                String paymentStatus = item.getPaymentStatus();
                // Concatenating with "" turns a null refund status into the text "null", which
                // matches no refund literal below. The explicit null check is therefore the only
                // way null reaches "已完成": payment "2" with a null refund shows it, but payment "6"
                // with a null refund falls through to the empty text.
                String refundStatus = "" + item.getRefundStatus();
                if (StringUtils.equals(paymentStatus, "0") || StringUtils.equals(paymentStatus, "1") || StringUtils.equals(paymentStatus, "-1") || StringUtils.equals(paymentStatus, "5") || StringUtils
                    .equals(paymentStatus, "4")) {
                    //支付中
                    v.setText(604964071, "支付中").setTextColor(604964071, mContext.getResources().getColor(R.color.font_gray_8));
                } else if (StringUtils.equals("" + refundStatus, "0") && (StringUtils.equals(paymentStatus, "2") || StringUtils.equals(paymentStatus, "6"))) {
                    //已完成
                    v.setText(604964071, "已完成").setTextColor(604964071,mContext.getResources().getColor(R.color.font_gray_8));
                } else if (item.getRefundStatus() == null && StringUtils.equals(paymentStatus, "2")) {
                    //已完成
                    v.setText(604964071, "已完成").setTextColor(604964071, mContext.getResources().getColor(R.color.font_gray_8));
                } else if ((StringUtils.equals("" + refundStatus, "1") || StringUtils.equals("" + refundStatus, "4")) && (StringUtils.equals(paymentStatus, "2") || StringUtils
                    .equals(paymentStatus, "6"))) {
                    //退款中
                    v.setText(604964071, "退款中").setTextColor(604964071, mContext.getResources().getColor(R.color.font_gray_8));
                } else if (StringUtils.equals("" + refundStatus, "2") && (StringUtils.equals(paymentStatus, "2") || StringUtils.equals(paymentStatus, "6"))) {
                    //退款完成
                    v.setText(604964071, "退款完成").setTextColor(604964071, mContext.getResources().getColor(R.color.font_gray_8));
                } else if (StringUtils.equals(paymentStatus, "3")) {
                    //支付失败
                    v.setText(604964071, "支付失败").setTextColor(604964071,
                        mContext.getResources().getColor(604897319));
                } else {
                    v.setText(604964071, "");
                }

                // The image is hidden for ticket type 11 and shown for every other type, such as
                // 26.
                if (StringUtils.equals(item.getTicketType(), "11")){
                    v.setVisible(com.app.shanghai.metro.R.id.img, false);
                }else {
                    v.setVisible(com.app.shanghai.metro.R.id.img, true);
                }
                // 按出行状态显示补录标记
                if (StringUtils.equals(item.getTravelStatus(), "21")
                    || StringUtils.equals(item.getTravelStatus(), "31") || StringUtils
                    .equals(item.getTravelStatus(), "41") || StringUtils
                    .equals(item.getTravelStatus(), "91")) {
                    // Statuses 21, 31, 41 and 91 show tvMoney, and 22, 32, 42, 92 and 82 show the
                    // other marker. Any other status hides both.
                    v.setVisible(com.app.shanghai.metro.R.id.tvMoney, true);
                } else if (StringUtils.equals(item.getTravelStatus(), "22") || StringUtils.equals(item.getTravelStatus(), "32") || StringUtils.equals(item.getTravelStatus(), "42") || StringUtils
                    .equals(item.getTravelStatus(), "92") || StringUtils.equals(item.getTravelStatus(), "82")) {
                    v.setVisible(604964063, true);
                } else {
                    v.setVisible(com.app.shanghai.metro.R.id.tvMoney, false);
                    v.setVisible(604964063, false);
                }

                if (StringUtils.equals(item.getTravelStatus(), "41")|| StringUtils.equals(item.getTravelStatus(), "91")) {
                    // For 41 or 91 the exit side is missing: the end station becomes "--(补)", the
                    // time becomes "<entry>/--", and the tvMoney just shown above is hidden again.
                    v.setText(com.app.shanghai.metro.R.id.startStation, !StringUtils.isEmpty(item.getStartStation())? item.getStartStation() : "--")
                        .setText(com.app.shanghai.metro.R.id.tvStartStation, "--(补)")
                        .setText(com.app.shanghai.metro.R.id.takeTime, entryTime + "/--")
                        .setVisible(com.app.shanghai.metro.R.id.tvMoney, false);
                } else if (StringUtils.equals(item.getTravelStatus(), "42")|| StringUtils.equals(item.getTravelStatus(), "92") ) {
                    // For 42 or 92 the entry side is missing, so the start station and entry time
                    // become placeholders, and the marker shown above is hidden again.
                    v.setText(com.app.shanghai.metro.R.id.startStation, "--(补)")
                        .setText(com.app.shanghai.metro.R.id.tvStartStation, !StringUtils.isEmpty(item.getEndStation())  ? item.getEndStation() : "--")
                        .setText(com.app.shanghai.metro.R.id.takeTime, "--/" + exitTime)
                        .setVisible(604964063, false);
                }
                // Only status 82 shows the related-bill view. Otherwise it is set GONE so it takes
                // no space in the row.
                if (StringUtils.equals(item.getTravelStatus(), "82")){
                    v.setVisible(com.app.shanghai.metro.R.id.relevanceBill, true);
                } else {
                    v.getView(com.app.shanghai.metro.R.id.relevanceBill).setVisibility(View.GONE);
                }
            }
        };
        matchedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same pattern as the matching list, but the matched detail screen is opened
                // instead.
                RPGetMatchedRecordResBean item = (RPGetMatchedRecordResBean) adapter.getItem(position);
                Navigator.startMatchedRecordDetail(activity, item);
            }
        });
        recyclerViewMatched.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        recyclerViewMatched.addItemDecoration(new HorizontalDivider(getResources().getDrawable(604111500)));
        recyclerViewMatched.setAdapter(matchedAdapter);
    }

    /**
     * Both indicators are stopped because the error may answer either a refresh or a load-more.
     */
    @Override
    public void onError(String error) {
        showToast(error);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // Clearing in place and notifying removes stale rows at once. The clear also matters
        // because showMatchedRecords appends, so a refresh without it would duplicate rows.
        matchingAdapter.getData().clear();
        matchedAdapter.getData().clear();
        matchingAdapter.notifyDataSetChanged();
        matchedAdapter.notifyDataSetChanged();
        pageIndex = 0;

        presenter.loadRecords(pageIndex);
    }

    @Override
    public void onLoadMore() {

        // The offset is the count of completed rows already shown; with 20 rows loaded, this
        // requests loadRecords(20). The in-progress list does not affect it.
        presenter.loadRecords(matchedAdapter.getData().size());
    }

    @Override
    public void showMatchingRecords(List<RPGetMatchingRecordResBean> data) {
        // Replaces the in-progress list wholesale on every response, unlike the completed list.
        matchingAdapter.setNewData(data);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void showMatchedRecords(List<RPGetMatchedRecordResBean> data) {
        // Appends, so onRefresh must have cleared the list for page 0 to start fresh.
        matchedAdapter.addData(data);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        // Shows the notice banner when isRefresh is true and hides it otherwise. The click handler
        // is set on every call and opens the abnormal-trip page.
        if (isRefresh) {
            scrollNoticeView.setVisibility(View.VISIBLE);
        } else {
            scrollNoticeView.setVisibility(View.GONE);
        }
        scrollNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openAbnormalTrip(activity);
            }
        });
    }

    public void requestDetail(String orderId) {
        // Forwards the order id to the presenter's invoice URL request.
        presenter.loadInvoiceUrl(orderId);
    }

    @Override
    public void showMessage(String message) {
        // Passes the message as the third argument to Navigator.openWebPage, with an empty second
        // argument.
        Navigator.openWebPage(activity,"",message);
    }
}
