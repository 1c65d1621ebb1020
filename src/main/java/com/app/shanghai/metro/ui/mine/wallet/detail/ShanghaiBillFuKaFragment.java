/*
 * Shows the family-card bill list: a paged list of FamilyUserAssetsFlowModel records under pinned
 * headers, with the same banner header and pull-to-refresh flow as the personal bill list. Rows
 * arrive through showFamilyBills, which replaces the adapter data. Pages come from the presenter's
 * family-flow call, with the last row's assetsFlowId as the cursor. Bill rows parse payDate as a
 * long timestamp, show tradeState as the status and distinguish fewer order types.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.R;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.widget.NetworkImageViewHolder;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.HtmlBean;
import com.app.shanghai.metro.bean.PinnedHeaderEntity;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.FamilyUserAssetsFlowModel;
import com.app.shanghai.metro.output.UserAssetsFlowModel;
import com.app.shanghai.metro.ui.ridingrecord.BaseHeaderAdapter;
import com.app.shanghai.metro.utils.JiCeUtil;
import com.app.shanghai.metro.utils.MobUtil;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShanghaiBillFuKaFragment extends BaseFragment implements RefreshListener, BillContract.View2 {
    @BindView(604963046) ImageView mImageLogo;
    @BindView(604963047) TextView mTvHeadName;
    @BindView(604963045) LinearLayout mLlTop;
    @BindView(604963049) RecyclerView mRecyclerView;
    @BindView(604963048)PullToRefreshLayout mPullToRefresh;

    /**
     * Backing list given to the adapter when it is built; showFamilyBills later swaps in the
     * presenter's list through setNewData.
     */
    private List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> items;
    private BaseHeaderAdapter<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> adapter;
    /**
     * Paging cursor: an empty string on refresh, otherwise the assetsFlowId of the last adapter
     * row when load-more fires.
     */
    private String lastAssetsFlowId;//上一页最后一个id
    private int pageSize=20;
    /**
     * Null until showBanners runs; the lifecycle hooks below check it before toggling auto-scroll.
     */
    private ConvenientBanner banner;

    /**
     * Filled by the component injection in initInjector; setPresenter dereferences it, so
     * injection has to come first.
     */
    BillPresenter presenter;

    @Override
    public int getContentLayout() {
        return R.layout.ui_recyclerview;
    }

    @Override
    public void initInjector() {
        getComponent(FragmentComponent.class).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching before returning lets showFamilyBills, showBanners and onError reach this
        // fragment.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        mPullToRefresh.setRefreshListener(this);
        mPullToRefresh.setCanLoadMore(true);
    }


    @Override
    public void loadData() {
        // The adapter has to exist before the presenter starts or a refresh runs, since the
        // callbacks and onLoadMore use it.
        initRecyclerView();
        presenter.start();
        mPullToRefresh.autoRefresh();//自动刷新
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null){
            banner.startTurning(3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner!=null) {
            banner.stopTurning();
        }
    }

    public void initRecyclerView() {
        items = new ArrayList<>();
        // View type 1 draws a pinned section header and type 2 draws one family bill row.
        adapter = new BaseHeaderAdapter<PinnedHeaderEntity<FamilyUserAssetsFlowModel>>(items) {
            @Override
            protected void convert(BaseViewHolder helper, PinnedHeaderEntity<FamilyUserAssetsFlowModel> item) {
                convertItem(helper, item);
            }

            @Override
            protected void addItemTypes() {
                addItemType(1,R.layout.item_pinned_header);
                addItemType(2,R.layout.item_bill2);
            }


            protected void convertItem(BaseViewHolder helper, PinnedHeaderEntity<FamilyUserAssetsFlowModel> item) {
                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.tv_pinned_title, item.getPinnedHeaderName());
                        break;
                    case 2:
                        // payDate is parsed with Long.valueOf and printed as yyyy-MM-dd HH:mm:ss,
                        // and the status shows tradeState.
                        helper.setText(R.id.tv_name, getOrderDescription(item.getData()))
                                .setText(R.id.tv_bill_time,DateUtil2.format(Long.valueOf(item.getData().payDate),"yyyy-MM-dd HH:mm:ss"))
                                .setText(R.id.tv_status, item.getData().tradeState)
                                .setText(R.id.tv_amount, formatAmount(item.getData()));
                        // Recharges use the recharge icon with no secondary line. Ticket charges
                        // show the title as a secondary line. Every other type gets the refund
                        // icon.
                        if (TextUtils.equals("BALA_RECHAR",item.getData().orderType)||
                                TextUtils.equals("PLED_RECHAR",item.getData().orderType)) {
                            helper.setImageResource(R.id.iv_img, R.drawable.wallet_recharge);
                            helper.setVisible(R.id.tv_content_name,false);
                        }else if (TextUtils.equals("TICK_CHAR",item.getData().orderType)) {
                            helper.setImageResource(R.id.iv_img, R.drawable.bill_order_ic_spe_tic);
                            helper.setVisible(R.id.tv_content_name,true);
                            helper.setText(R.id.tv_content_name, item.getData().orderTitle);
                        }else{
                            helper.setImageResource(R.id.iv_img, R.drawable.wallet_refund);
                            helper.setVisible(R.id.tv_content_name,false);
                        }
                        break;
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Pins rows of view type 1, matching the header type registered above.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the tapped row's FamilyUserAssetsFlowModel to the detail screen as a
                // Serializable.
                PinnedHeaderEntity<FamilyUserAssetsFlowModel> pinnedHeaderEntity = (PinnedHeaderEntity<FamilyUserAssetsFlowModel>) adapter.getData().get(position);
                Navigator.toBillDetail(activity,(Serializable) pinnedHeaderEntity.getData());
            }
        });

    }
    /**
     * Converts payAmount through its long value and prints two decimals. Recharges get a plus
     * sign, while TICK_CHAR and the balance and deposit refunds get a minus sign. OTHER_REFUND and
     * any other type are unsigned. For example, 3 on TICK_CHAR gives "-3.00".
     */
    public String formatAmount(FamilyUserAssetsFlowModel model){
        double amount=Double.valueOf(model.payAmount.longValue());
        if (TextUtils.equals("BALA_RECHAR",model.orderType)||TextUtils.equals("PLED_RECHAR",model.orderType)) {
            return String.format("+%.2f", amount);
        }else if (TextUtils.equals("TICK_CHAR",model.orderType)) {//地铁票购买
            return String.format("-%.2f", amount);
        }else if (TextUtils.equals("BALA_REFUND",model.orderType)) {//钱包退款
            return String.format("-%.2f", amount);
        }else if (TextUtils.equals("PLED_REFUND",model.orderType)) {
            return String.format("-%.2f", amount);
        }else if (TextUtils.equals("OTHER_REFUND",model.orderType)) {//其他
            return String.format("%.2f", amount);
        }else{
            return String.format("%.2f", amount);
        }
    }
    /**
     * Returns orderDet when it is non-empty. Otherwise TICKET_CHARGE and unknown types give the
     * title, and ORDER_REVERSE gives a fixed string resource.
     */
    public String getOrderDescription(FamilyUserAssetsFlowModel model){
        if (!TextUtils.isEmpty(model.orderDet)) {
            return model.orderDet;
        }else{

            if (TextUtils.equals("TICKET_CHARGE",model.orderType)) {
                return model.orderTitle;
            }else if (TextUtils.equals("ORDER_REVERSE",model.orderType)) {
                return getString(R.string.wallet_ticket_refuse);
            }else{
                return model.orderTitle;
            }
        }
    }

    @Override
    public void showBills(List<PinnedHeaderEntity<UserAssetsFlowModel>> list) {
    }

    @Override
    public void showFamilyBills(List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> list) {
        // Replaces the data rather than appending, so this list is exactly what remains visible
        // after a load-more. Both indicators are closed because this answers refresh and load-more
        // alike.
        adapter.setNewData(list);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void showBanners(List<BannerAd> bannerlist) {
        // Builds a fresh banner at the screen width divided by 4.01; a 720 px wide screen gives
        // 179 px.
        banner = new ConvenientBanner<>(activity);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (((double) ScreenUtil.getScreenWidth(activity)) / 4.01)));
        List<String> imageUrls=new ArrayList<>();
        for(BannerAd temp:bannerlist){
            imageUrls.add(temp.imageUrl);
        }
        banner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageViewHolder createHolder() {
                        return new NetworkImageViewHolder();
                    }
                }, imageUrls)
                .setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
            // A click URL opens a web page and logs two analytics events. Otherwise a non-empty
            // tinyContent opens as inline HTML, and with neither the tap is ignored.
            if (!TextUtils.isEmpty(bannerlist.get(position).clickUrl)) {
                Navigator.openWebPage(activity,bannerlist.get(position).title,bannerlist.get(position).clickUrl);
                MobUtil.onBillDetailEvent(activity,bannerlist.get(position).title);
                JiCeUtil.getInstance().clickStatistics(activity,bannerlist.get(position));
            }else if (!TextUtils.isEmpty(bannerlist.get(position).tinyContent)) {
                HtmlBean htmlBean=new HtmlBean(bannerlist.get(position).tinyTitle, bannerlist.get(position).tinyContent);
                Navigator.toHtmlPage(activity,htmlBean);
            }
        }).setCanLoop(imageUrls.size() > 1);
        // Adds the banner as a header only when there are images, and starts it here because
        // onResume may have run before it existed.
        if(imageUrls.size()>0){
            adapter.addHeaderView(banner);
            banner.startTurning(3000);
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    @Override
    public void onRefresh() {
        // An empty cursor requests the first family page; the flag is true for refresh and false
        // for load-more.
        lastAssetsFlowId="";
        presenter.getFamilyAssetsFlows(lastAssetsFlowId,true);
    }

    @Override
    public void onLoadMore() {
            // When the adapter holds at least one row, its last row's assetsFlowId becomes the
            // cursor for the next page. Otherwise the load-more indicator is closed.
            if (adapter.getData().size()-1>-1) {
                lastAssetsFlowId=((PinnedHeaderEntity<FamilyUserAssetsFlowModel>)adapter.getData().get(adapter.getData().size()-1)).getData().assetsFlowId;
                presenter.getFamilyAssetsFlows(lastAssetsFlowId,false);
            }else{
                mPullToRefresh.finishLoadMore();
            }

    }

}
