/*
 * Shows the purchase screen for a day ticket. initView reads the ticket code and pay type from the
 * intent bundle, sizes the card image and builds a horizontal row of card-face thumbnails;
 * initData then asks the injected presenter to load the configuration for that code. The presenter
 * answers through showDetail, which fills title, price, name, usage tips and thumbnails and keeps
 * the response in configDetail. Tapping a thumbnail marks it as the only selected face and shows
 * it on the card, and the pay button copies the stored configuration plus the selected face into a
 * DayticketBuyPostReq for the purchase screen.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.R2;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.input.DayticketBuyPostReq;
import com.app.shanghai.metro.output.DayTicketConfigDetaiPic;
import com.app.shanghai.metro.output.DayTicketConfigDetailRsp;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

public class DayTicketDetailActivity extends BaseActivity implements DayTicketDetailContract.DayTicketDetailView {

    @BindView(R2.id.tv_money)
    TextView tvMoney;
    @BindView(R2.id.tv_total)
    TextView tvTotal;
    @BindView(R2.id.iv_bgc)
    ImageView ivBgc;
    @BindView(R2.id.recy_color)
    RecyclerView recyColor;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_use_tips)
    TextView tvUseTips;
    /*图片样式列表*/
    private BaseQuickAdapter<DayTicketConfigDetaiPic, BaseViewHolder> picAdapter;
    /**
     * Taken from the bundle's "code" entry and sent unchanged to loadDetail; it also picks the
     * title and description in showDetail.
     */
    private String ticketCode;
    /**
     * Taken from the bundle's "payType" entry; passed to the presenter and later copied into the
     * buy request as metroPayType.
     */
    private String payType;
    /**
     * Last response given to showDetail; it stays null until the response arrives, and the pay
     * button does nothing while it or its detail is null.
     */
    private DayTicketConfigDetailRsp configDetail;

    @Override
    public int getContentLayout() {
        return R.layout.daytick_ticket_detail_activity;
    }

    @Override
    public void initInjector() {
        // Fills the presenter field that setPresenter attaches; without this injection
        // setPresenter would dereference null.
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        // Publishes this instance through the static currentActivity field, which onDestroy clears
        // again.
        currentActivity = this;
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // A missing bundle leaves ticketCode and payType null, and initData then sends those nulls
        // to loadDetail as they are.
        Bundle bundle = (Bundle) Navigator.getIntentData(this);
        if (bundle != null) {
            ticketCode = bundle.getString("code");
            payType = bundle.getString("payType");
        }
        //修改卡面大小
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivBgc.getLayoutParams();
        // The card spans the screen width minus 40dp, with the height equal to that width divided
        // by 2.68: on a 1080px screen at 3x density, 40dp is 120px, so the width is 960 and the
        // height is 960 / 2.68 = 358.2, truncated to 358.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 40.0F)) / 2.68);
        layoutParams.width = ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 40.0F);
        ivBgc.setLayoutParams(layoutParams);

        picAdapter = new BaseQuickAdapter<DayTicketConfigDetaiPic, BaseViewHolder>(R.layout.day_ticket_pic_layout) {
            @Override
            protected void convert(BaseViewHolder helper, DayTicketConfigDetaiPic item) {
                //设置卡面背景
                ImageView ivPic = helper.getView(R.id.iv_pic);
                ImageLoader.loadImage(mContext, ivPic, item.url);

                FrameLayout.LayoutParams picLayoutParams = (FrameLayout.LayoutParams) ivPic.getLayoutParams();
                // The selected face is drawn at 110x55dp and the others at 100x50dp, both 2:1; the
                // size is set on every bind because a recycled holder still carries the size from
                // its previous item.
                if (item.isClick) {
                    picLayoutParams.height = DensityUtil.dip2px(mContext, 55.0F);
                    picLayoutParams.width = DensityUtil.dip2px(mContext, 110.0F);
                } else {
                    picLayoutParams.height = DensityUtil.dip2px(mContext, 50.0F);
                    picLayoutParams.width = DensityUtil.dip2px(mContext, 100.0F);
                }
                ivPic.setLayoutParams(picLayoutParams);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyColor.setLayoutManager(linearLayoutManager);
        recyColor.setAdapter(picAdapter);

        picAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first so that at most one face is marked, which the pay
                // button's scan depends on.
                for (DayTicketConfigDetaiPic item : (List<DayTicketConfigDetaiPic>) adapter.getData()) {
                    item.isClick = false;
                }
                DayTicketConfigDetaiPic mPic = (DayTicketConfigDetaiPic) adapter.getData().get(position);
                mPic.isClick = true;
                //设置卡面背景
                Glide.with(DayTicketDetailActivity.this)
                        .load(mPic.url)
                        .into(ivBgc);
                // A full refresh is needed because both the old and the new selection change size
                // in convert.
                picAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData() {
        // Uses the ticketCode and payType that initView read from the bundle.
        presenter.loadDetail(ticketCode, payType);
    }

    @Override
    public void showDetail(DayTicketConfigDetailRsp configDetail) {
        // Only "01" gets the one-day title and oneDayDesc; every other code, null included, falls
        // through to the three-day ones.
        if (StringUtils.equals("01", ticketCode)) {
            setActivityTitle(String.format(getString(R.string.daytick_deatil_title), getString(R.string.daytick_one_day)));
            tvUseTips.setText(configDetail.oneDayDesc);
        } else {
            setActivityTitle(String.format(getString(R.string.daytick_deatil_title), getString(R.string.daytick_three_day)));
            tvUseTips.setText(configDetail.threeDayDesc);
        }
        this.configDetail = configDetail;
        // depict is a numeric string in hundredths shown with two decimals, e.g. "1800" becomes
        // "18.00"; a null or non-numeric depict makes Double.valueOf throw. tvTotal shows the same
        // figure.
        tvMoney.setText(String.format("%.2f", BigDecimalUtils.divide(Double.valueOf(configDetail.detail.depict), 100.0)));
        tvTotal.setText(String.format("%.2f", BigDecimalUtils.divide(Double.valueOf(configDetail.detail.depict), 100.0)));
        tvName.setText(configDetail.detail.name);

        //设置卡面背景
        if (configDetail.pics != null && configDetail.pics.size() > 0) {
            Glide.with(this)
                    .load(configDetail.pics.get(0).url)
                    .into(ivBgc);
        }

        // Hands the faces to the thumbnail row, whose items are bound through convert above.
        picAdapter.setNewData(configDetail.pics);
    }

    @OnClick({R2.id.bt_pay})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_pay:
                // Ignores taps that come before showDetail has delivered a configuration.
                if (configDetail == null || configDetail.detail == null)
                    return;
                DayticketBuyPostReq req = new DayticketBuyPostReq();
                req.configId = configDetail.detail.amountsConfigId;
                // index and imgUrl are assigned only when an item has isClick true; otherwise they
                // keep whatever a new DayticketBuyPostReq starts with.
                for (int i = 0; i < picAdapter.getData().size(); i++) {
                    DayTicketConfigDetaiPic mPic = (DayTicketConfigDetaiPic) picAdapter.getData().get(i);
                    if (mPic.isClick) {
                        req.index = i;
                        req.imgUrl = mPic.url;
                    }
                }
                req.metroPayType = payType;
                req.type = configDetail.detail.code;
                req.name = configDetail.detail.name;
                req.depict = configDetail.detail.depict;
                Navigator.navigateToDayTicketBuy(this, req);
                break;
        }
    }

    @Inject
    DayTicketDetailPresenterImpl presenter;
    /**
     * Static handle to the live screen, set in setActionBar and reset in onDestroy.
     */
    public static DayTicketDetailActivity currentActivity;

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that the static field no longer reaches a destroyed
        // activity.
        currentActivity = null;
        super.onDestroy();
    }
}
