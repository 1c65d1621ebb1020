/*
 * Shows a pull-to-refresh list of abnormal trip records that need, or are waiting on, a
 * supplementary ticket. Refresh and load-more call the injected BeiJingTripPresenter's load with
 * an item offset. The presenter answers through showAbnormalTrips or onError, and each of those
 * stops both refresh indicators. The record's status code picks how each row looks, and the row's
 * button opens the record's supply URL in a web page.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.R;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPAbnormalTripRecordResBean;
import com.app.shanghai.metro.ui.mine.wallet.detail.beijing.BeiJingTripContract.View2;

import java.util.List;

public class BeiJingDanBianActivity extends BaseActivity implements RefreshListener, View2 {

    /**
     * Item offset passed to presenter.load. A refresh resets it to 0 and each load-more adds 10,
     * so two load-mores after a refresh request offsets 10 and then 20.
     */
    private int pageOffset = 0;

    /**
     * Package-private so that the component injection in initInjector can assign it. No other
     * assignment appears in this class.
     */
    BeiJingTripPresenter presenter;

    @BindView(604963826)
    RecyclerView recyclerViewMatching;

    @BindView(604963048)
    PullToRefreshLayout mPullToRefresh;

    /**
     * Created in setupAdapter from initData. onRefresh and showAbnormalTrips dereference it, so
     * they depend on initData having run first.
     */
    private BaseQuickAdapter<RPAbnormalTripRecordResBean, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return 604242176;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle("待补票行程");
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaches this activity as the presenter's view before returning it, so presenter results
        // reach showAbnormalTrips or onError. This relies on initInjector having already set
        // presenter; otherwise attachView is called on null.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // Enables both gestures. With this activity set as the listener, pulling down leads to
        // onRefresh and pulling up leads to onLoadMore.
        mPullToRefresh.setCanRefresh(true);
        mPullToRefresh.setRefreshListener(this);
        mPullToRefresh.setCanLoadMore(true);
    }

    @Override
    public void initData() {
        setupAdapter();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Starts a refresh each time the screen comes to the front, for example after the user
        // returns from the web page opened by a row's button.
        mPullToRefresh.autoRefresh();
    }

    @Override
    public void onPause() {
            super.onPause();
    }

    public void setupAdapter()
    {
        adapter = new BaseQuickAdapter<RPAbnormalTripRecordResBean, BaseViewHolder>(604242242) {
            @Override
            protected void convert(BaseViewHolder helper, RPAbnormalTripRecordResBean item) {
                convertRecord(helper, item);
            }

            // Binds one row, choosing the layout from the status. For 11 and 12 it asks for a
            // missing station and shows the cut-off deadline. For 21, 22, 41, 42, 91 and 92 it
            // turns the button into a detail link and shows an expected review date. Any other
            // status gets only the shared button setup that runs first.
            protected void convertRecord(BaseViewHolder helper, RPAbnormalTripRecordResBean item) {

                // Rows are recycled, so the button is first reset to the plain 补票 style: 22/4 dp
                // padding on every side, a background, and no drawable. The detail-link branches
                // remove the background, add the arrow and set the right padding to zero, and
                // without this reset a reused row could keep that look.
                TextView tvPayType = helper.getView(R.id.tvPayType);
                tvPayType.setPadding(DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4), DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4));
                tvPayType.setText("补票");
                tvPayType.setTextColor(mContext.getResources().getColor(604897327));
                tvPayType.setBackgroundResource(604111781);
                // nav_up is shown only by the detail-link branches, at the end side of the button.
                Drawable nav_up=getResources().getDrawable(604111431);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                tvPayType.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);

                // Registers the button for child clicks, which the listener set in setupAdapter
                // handles. Both titles start in the same gray before a status branch overrides
                // them.
                helper.addOnClickListener(R.id.tvPayType)
                        .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_3 ))
                        .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_3));
                // Status 11: the start station is known and the end title prompts for the missing
                // station. The time line uses entry time, and the deadline comes from
                // getCutOffTimeMillis.
                if (StringUtils.equals(item.getStatus(), "11")) {
                    helper.setText(R.id.title_1, item.getStartStation())
                            .setText(R.id.title_2,"需填补缺失站点")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_3 ))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_8));

                    String datetime = DateUtil2.format(Long.valueOf(item.getEntryMillis()), "yyyy-MM-dd HH:mm");

                    // If the check result code is any of 1, 2, 4, 8 or 16, the prompt is replaced
                    // by the 出站审核失败 text in a different color. Any other code keeps the prompt.
                    if (StringUtils.equals(item.getCheckResultCode(), "1") || StringUtils.equals(item.getCheckResultCode(), "2")
                            || StringUtils.equals(item.getCheckResultCode(), "4")
                            || StringUtils.equals(item.getCheckResultCode(), "8")
                            || StringUtils.equals(item.getCheckResultCode(), "16")) {
                        helper.setText(R.id.title_2, "出站审核失败").setTextColor(R.id.title_2, mContext.getResources().getColor(604897319));
                    }

                    // The time line uses minute precision. The deadline uses a longer pattern with
                    // Chinese year and month characters.
                    helper.setText(R.id.instruction, datetime + " 进站")
                            .setText(R.id.tvItemType, "请于" + DateUtil2.format(Long.valueOf(item.getCutOffTimeMillis()), "yyyy年MM月dd HH:mm") + "前完成补票");

                } else if (StringUtils.equals(item.getStatus(), "12")) {
                    // Status 12 mirrors 11 with the sides swapped: the end station is known, the
                    // start title carries the prompt, and both the time line and its 出站 label come
                    // from exit time.
                    helper.setText(R.id.title_2, item.getEndStation())
                            .setText(R.id.title_1, "需填补缺失站点")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_8 ))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_3));
                    String datetime = DateUtil2.format(Long.valueOf(item.getExitMillis()), "yyyy-MM-dd HH:mm");
                    // Uses the same check-code test as status 11, but here the failure text
                    // replaces the start title.
                    if (StringUtils.equals(item.getCheckResultCode(), "1") || StringUtils.equals(item.getCheckResultCode(), "2")
                            || StringUtils.equals(item.getCheckResultCode(), "4")
                            || StringUtils.equals(item.getCheckResultCode(), "8")
                            || StringUtils.equals(item.getCheckResultCode(), "16")) {
                        helper.setText(R.id.title_1, "出站审核失败").setTextColor(R.id.title_1, mContext.getResources().getColor(604897319));
                    }
                    helper.setText(R.id.instruction, datetime + " 出站")
                            .setText(R.id.tvItemType, "请于" + DateUtil2.format(Long.valueOf(item.getCutOffTimeMillis()), "yyyy年MM月dd HH:mm") + "前完成补票");
                } else if (StringUtils.equals(item.getStatus(), "21")) {
                    // Status 21: both stations are shown, with the end station marked (补). The
                    // button becomes a gray 补票中详情 link with the arrow and no background.
                    helper.setText(R.id.title_1, item.getStartStation())
                            .setText(R.id.title_2, item.getEndStation()+"(补)")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_3 ))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_3));
                    String datetime = DateUtil2.format(Long.valueOf(item.getEntryMillis()), "yyyy-MM-dd HH:mm");
                    tvPayType.setText("补票中详情");
                    tvPayType.setTextColor(mContext.getResources().getColor(R.color.font_gray_8));
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(null,null,nav_up,null);
                    tvPayType.setBackgroundResource(0);
                    // expected review deadline: six days after the trip
                    long longtime = Long.valueOf(item.getEntryMillis()) + 518400000;
                    // The expected date is entry time plus the fixed offset. It is formatted to
                    // the day only, so the hour and minute are dropped.
                    helper.setText(R.id.instruction, datetime + " 进站")
                            .setText(R.id.tvItemType, "预计" + DateUtil2.format(longtime, "yyyy年MM月dd日") + "前完成补票审核");

                    // The right padding is 0 here, unlike in the reset above, which leaves the
                    // end-side arrow against the button's edge.
                    tvPayType.setPadding(DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4), 0, DensityUtil.dip2px(mActivity, 4));
                } else if (StringUtils.equals(item.getStatus(), "22")) {
                    // Status 22 mirrors 21: the start station gets the (补) mark, and both the time
                    // line and the expected date are based on exit time.
                    helper.setText(R.id.title_2, item.getEndStation())
                            .setText(R.id.title_1, item.getStartStation()+"(补)")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_3 ))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_3));
                    String datetime = DateUtil2.format(Long.valueOf(item.getExitMillis()), "yyyy-MM-dd HH:mm");
                    tvPayType.setText("补票中详情");
                    tvPayType.setTextColor(mContext.getResources().getColor(R.color.font_gray_8));
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(null,null,nav_up,null);
                    tvPayType.setBackgroundResource(0);
                    long longtime = Long.valueOf(item.getExitMillis()) + 518400000;
                    helper.setText(R.id.instruction, datetime + " 出站")
                            .setText(R.id.tvItemType, "预计" + DateUtil2.format(longtime, "yyyy年MM月dd日") + "前完成补票审核");

                    tvPayType.setPadding(DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4), 0, DensityUtil.dip2px(mActivity, 4));

                } else if (StringUtils.equals(item.getStatus(), "41") || StringUtils.equals(item.getStatus(), "91")) {
                    // Statuses 41 and 91 share one branch. It shows the start station with entry
                    // time, and the end title shows the automatic-supplement text in the same
                    // accent color used for review failures.
                    helper.setText(R.id.title_1, item.getStartStation())
                            .setText(R.id.title_2, "系统自动补票")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(R.color.font_gray_3 ))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(604897319));
                    String datetime = DateUtil2.format(Long.valueOf(item.getEntryMillis()), "yyyy-MM-dd HH:mm");
                    tvPayType.setText("补票中详情");
                    tvPayType.setTextColor(mContext.getResources().getColor(R.color.font_gray_8));
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(null,null,nav_up,null);
                    tvPayType.setBackgroundResource(0);
                    long longtime = Long.valueOf(item.getEntryMillis()) + 518400000;
                    helper.setText(R.id.instruction, datetime + " 进站")
                            .setText(R.id.tvItemType, "预计" + DateUtil2.format(longtime, "yyyy年MM月dd日") + "前完成补票审核");

                    tvPayType.setPadding(DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4), 0, DensityUtil.dip2px(mActivity, 4));
                }
                else if (StringUtils.equals(item.getStatus(), "42") || StringUtils.equals(item.getStatus(), "92")) {
                    // Statuses 42 and 92 mirror 41 and 91 on the exit side, with the
                    // automatic-supplement text in the start title.
                    helper.setText(R.id.title_2, item.getEndStation())
                            .setText(R.id.title_1, "系统自动补票")
                            .setTextColor(R.id.title_1, mContext.getResources().getColor(604897319))
                            .setTextColor(R.id.title_2, mContext.getResources().getColor(R.color.font_gray_3));
                    String datetime = DateUtil2.format(Long.valueOf(item.getExitMillis()), "yyyy-MM-dd HH:mm");
                    tvPayType.setText("补票中详情");
                    tvPayType.setTextColor(mContext.getResources().getColor(R.color.font_gray_8));
                    tvPayType.setCompoundDrawablesWithIntrinsicBounds(null,null,nav_up,null);
                    tvPayType.setBackgroundResource(0);
                    long longtime = Long.valueOf(item.getExitMillis()) + 518400000;
                    helper.setText(R.id.instruction, datetime + " 出站")
                            .setText(R.id.tvItemType, "预计" + DateUtil2.format(longtime, "yyyy年MM月dd日") + "前完成补票审核");

                    tvPayType.setPadding(DensityUtil.dip2px(mActivity, 22), DensityUtil.dip2px(mActivity, 4), 0, DensityUtil.dip2px(mActivity, 4));
                }

            }
        };
        // Only the button was registered with addOnClickListener, so every child click here comes
        // from it. The record at that position supplies the URL, which opens with an empty title.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RPAbnormalTripRecordResBean item = (RPAbnormalTripRecordResBean) adapter.getItem(position);
                Navigator.openWebPage(mActivity, "", item.getSupplyUrl());
            }
        });
        recyclerViewMatching.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        recyclerViewMatching.setAdapter(adapter);


    }

    @Override
    public void onError(String msg) {
        // Stops both indicators because the failed request may have come from either a refresh or
        // a load-more.
        showToast(msg);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // Clears the shown rows before the request so old records are not visible while reloading,
        // then starts paging again from offset 0.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        pageOffset = 0;
        presenter.load(pageOffset);
    }

    @Override
    public void onLoadMore() {
        // Adds a fixed 10 for each pull-up before requesting, for example moving from 10 to 20.
        pageOffset = pageOffset + 10;
        presenter.load(pageOffset);
    }

    @Override
    public void showAbnormalTrips(List<RPAbnormalTripRecordResBean> records) {
        // The given list becomes the adapter's entire data set, whether it answers a refresh or a
        // load-more, and then both indicators stop.
        adapter.setNewData(records);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }
}
