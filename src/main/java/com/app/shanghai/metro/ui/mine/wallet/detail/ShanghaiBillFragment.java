/*
 * Shows a paged list of wallet asset-flow records grouped under pinned section headers, with an
 * optional banner carousel added as a list header. loadData builds the adapter, starts the
 * presenter and begins a refresh. The refresh and load-more callbacks ask the presenter for a page
 * keyed by the last shown record's id. The presenter answers through showBills, showBanners or
 * onError, and the banner's auto-scroll is paused and resumed with the fragment's lifecycle.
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
import com.app.shanghai.metro.utils.StringUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShanghaiBillFragment extends BaseFragment implements RefreshListener, BillContract.View2 {
    @BindView(604963046) ImageView mImageLogo;
    @BindView(604963047) TextView mTvHeadName;
    @BindView(604963045) LinearLayout mLlTop;
    @BindView(604963049) RecyclerView mRecyclerView;
    @BindView(604963048)PullToRefreshLayout mPullToRefresh;

    /**
     * Backing list given to the adapter when it is built; showBills later hands the adapter a
     * different list through setNewData.
     */
    private List<PinnedHeaderEntity<UserAssetsFlowModel>> items;
    private BaseHeaderAdapter<PinnedHeaderEntity<UserAssetsFlowModel>> adapter;
    /**
     * Paging cursor: an empty string for a refresh, otherwise the assetsFlowId of the last row in
     * the adapter when load-more fires.
     */
    private String lastAssetsFlowId;//上一页最后一个id
    /**
     * Page size sent with every refresh and load-more request.
     */
    private int pageSize=20;
    /**
     * Stays null until showBanners runs, which is why onResume and onPause check it before
     * touching auto-scroll.
     */
    private ConvenientBanner banner;

    /**
     * Not assigned in this class; setPresenter dereferences it, so the component injection in
     * initInjector has to have filled it first.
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
        // Attaching the view before returning lets presenter callbacks such as showBills and
        // onError reach this fragment.
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Stores the position under the "position" key; nothing in this class reads it back.
     */
    public static ShanghaiBillFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position",position);
        ShanghaiBillFragment fragment = new ShanghaiBillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        mPullToRefresh.setRefreshListener(this);
        // With load-more enabled, reaching the end of the list calls onLoadMore.
        mPullToRefresh.setCanLoadMore(true);
    }


    @Override
    public void loadData() {
        // The adapter must exist before the presenter starts or a refresh runs, because showBills,
        // showBanners and onLoadMore all dereference it.
        initRecyclerView();
        presenter.start();
        // Starts a refresh without a user gesture, so the first page is requested as soon as the
        // data loads.
        mPullToRefresh.autoRefresh();//自动刷新
    }

    @Override
    public void onResume() {
        super.onResume();
        if(banner!=null){
            // Restarts paging every 3000 ms, the same interval used when the banner is first
            // shown.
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
        // Type 1 rows draw a section header and type 2 rows draw one bill; the pinned-header
        // decoration below is keyed to type 1.
        adapter = new BaseHeaderAdapter<PinnedHeaderEntity<UserAssetsFlowModel>>(items) {
            @Override
            protected void convert(BaseViewHolder helper, PinnedHeaderEntity<UserAssetsFlowModel> item) {
                convertItem(helper, item);
            }

            @Override
            protected void addItemTypes() {
                addItemType(1,R.layout.item_pinned_header);
                addItemType(2,R.layout.item_bill2);
            }


            protected void convertItem(BaseViewHolder helper, PinnedHeaderEntity<UserAssetsFlowModel> item) {
                switch (helper.getItemViewType()) {
                    case 1:
                        helper.setText(R.id.tv_pinned_title, item.getPinnedHeaderName());
                        break;
                    case 2:
                        // Sets the default fields for every bill row; the order-type branches
                        // below may overwrite tv_name and then set the icon and the secondary
                        // line.
                        helper.setText(R.id.tv_name, getOrderDescription(item.getData()))
                                .setText(R.id.tv_bill_time,item.getData().payDate)
                                .setText(R.id.tv_status, item.getData().orderStatus)
                                .setText(R.id.tv_amount, formatAmount(item.getData()));
                        // Recharges use the recharge icon and hide the secondary line. The three
                        // special-ticket types that follow rewrite tv_name as title, ticket type
                        // in parentheses, then the account token, or nothing when the token is
                        // empty. For example, title "A", type "B" and an empty token give "A (B)
                        // ".
                        if (TextUtils.equals("BALA_RECHAR",item.getData().orderType)||
                                TextUtils.equals("PLED_RECHAR",item.getData().orderType)) {
                            helper.setImageResource(R.id.iv_img, R.drawable.wallet_recharge);
                            helper.setVisible(R.id.tv_content_name,false);
                        }else if(StringUtils.equals("SPE_TIC_BUY_01",item.getData().orderType)) {
                            helper.setVisible(R.id.tv_content_name,false);
                            helper.setText(R.id.tv_name,item.getData().orderTitle + " (" + item.getData().specialTicketType + ") "+(TextUtils.isEmpty(item.getData().accountToken)?"":item.getData().accountToken));
                            helper.setImageResource(R.id.iv_img, R.drawable.bill_order_activity);
                        }else if(StringUtils.equals("SPE_TIC_BUY_03",item.getData().orderType)){
                            helper.setVisible(R.id.tv_content_name,false);
                            helper.setText(R.id.tv_name,item.getData().orderTitle + " (" + item.getData().specialTicketType + ") "+(TextUtils.isEmpty(item.getData().accountToken)?"":item.getData().accountToken));
                            helper.setImageResource(R.id.iv_img, R.drawable.bill_order_tea);
                        }else if(StringUtils.equals("SPE_TICK_CHAR",item.getData().orderType)){
                            helper.setVisible(R.id.tv_content_name,false);
                            helper.setText(R.id.tv_name,item.getData().orderTitle + " (" + item.getData().specialTicketType + ") "+(TextUtils.isEmpty(item.getData().accountToken)?"":item.getData().accountToken));
                            helper.setImageResource(R.id.iv_img, R.drawable.bill_order_ic_spe_tic);
                        }else if (TextUtils.equals("TICK_CHAR",item.getData().orderType)) {
                            helper.setImageResource(R.id.iv_img, R.drawable.bill_order_ic_spe_tic);
                            helper.setVisible(R.id.tv_content_name,true);
                            if (item.getData().isFamilyTicket==1) {
                                if (item.getData().index == 0)
                                    helper.setText(R.id.tv_content_name, item.getData().orderTitle + "-" + getString(R.string.ticket_family) + " "+getString(R.string.ticket_parent));
                                else
                                    helper.setText(R.id.tv_content_name, item.getData().orderTitle + "-" + getString(R.string.ticket_family) + " "+String.format(getString(R.string.ticket_child),""+item.getData().index));
                            }else{
                                if (TextUtils.isEmpty(item.getData().specialTicketType)) {
                                    helper.setText(R.id.tv_content_name, item.getData().orderTitle);
                                }else{
                                    helper.setText(R.id.tv_content_name, item.getData().orderTitle +"-"+ item.getData().specialTicketType+"("+item.getData().accountToken+")");

                                }
                            }
                        }else{
                            // Any order type not matched above, including the refund types, falls
                            // back to the refund icon with no secondary line.
                            helper.setImageResource(R.id.iv_img, R.drawable.wallet_refund);
                            helper.setVisible(R.id.tv_content_name,false);
                        }
                        break;
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Pins rows whose view type is 1, the header type registered in addItemTypes.
        mRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration.Builder(1).create());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Passes the tapped row's UserAssetsFlowModel to the detail screen as a
                // Serializable.
                PinnedHeaderEntity<UserAssetsFlowModel> pinnedHeaderEntity = (PinnedHeaderEntity<UserAssetsFlowModel>) adapter.getData().get(position);
                Navigator.toBillDetail(activity,(Serializable) pinnedHeaderEntity.getData());
            }
        });

    }
    /**
     * Converts payAmount to a double and prints it with two decimals. Recharges get a plus sign,
     * while ticket purchases, special-ticket purchases and balance or deposit refunds get a minus
     * sign. OTHER_REFUND and unknown types are unsigned. For example, "5" on TICK_CHAR gives
     * "-5.00" and on BALA_RECHAR gives "+5.00".
     */
    public String formatAmount(UserAssetsFlowModel model){
        double amount=Double.valueOf(model.payAmount);
        if (TextUtils.equals("BALA_RECHAR",model.orderType)||TextUtils.equals("PLED_RECHAR",model.orderType)) {
            return String.format("+%.2f", amount);
        }else if (TextUtils.equals("TICK_CHAR",model.orderType)) {//地铁票购买
            return String.format("-%.2f", amount);
        }else if (TextUtils.equals("BALA_REFUND",model.orderType)) {//钱包退款
            return String.format("-%.2f", amount);
        }else if (TextUtils.equals("SPEC_TICK_BUY",model.orderType)||TextUtils.equals("SPE_TIC_BUY_01",model.orderType)
                ||TextUtils.equals("SPE_TIC_BUY_03",model.orderType)||TextUtils.equals("SPE_TICK_CHAR",model.orderType)) {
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
     * Returns orderDesc when it is non-empty. Otherwise it picks by order type: TICKET_CHARGE
     * gives the bare title and ORDER_REVERSE gives a fixed string resource. Any other type gives
     * the title with specialTicketType in parentheses when that is set, for example "A(B)", else
     * the bare title.
     */
    public String getOrderDescription(UserAssetsFlowModel model){
        if (!TextUtils.isEmpty(model.orderDesc)) {
            return model.orderDesc;
        }else{
            if (TextUtils.equals("TICKET_CHARGE",model.orderType)) {
                return model.orderTitle;
            }else if (TextUtils.equals("ORDER_REVERSE",model.orderType)) {
                return getString(R.string.wallet_ticket_refuse);
            }else if (!TextUtils.isEmpty(model.specialTicketType)) {
                return model.orderTitle+"("+model.specialTicketType+")";
            }else{
                return model.orderTitle;
            }
        }
    }


    @Override
    public void showBills(List<PinnedHeaderEntity<UserAssetsFlowModel>> list) {
        // Replaces the data rather than appending, so the list passed here is exactly what stays
        // on screen after a load-more. Both indicators are closed because this method answers
        // refresh and load-more alike.
        adapter.setNewData(list);
        mPullToRefresh.finishRefresh();
        mPullToRefresh.finishLoadMore();
    }

    /**
     * This list shows UserAssetsFlowModel rows, so family lists passed here are not displayed.
     */
    @Override
    public void showFamilyBills(List<PinnedHeaderEntity<FamilyUserAssetsFlowModel>> list) {
    }

    @Override
    public void showBanners(List<BannerAd> bannerlist) {
        // A new banner is built on each call. Its height is the screen width divided by 4.01, so a
        // 1080 px wide screen gives 269 px.
        banner = new ConvenientBanner<>(activity);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (((double) ScreenUtil.getScreenWidth(activity)) / 4.01)));
        List<String> imageUrls=new ArrayList<>();
        for(BannerAd temp:bannerlist){
            imageUrls.add(temp.imageUrl);
        }
        // Looping is turned on just when there are two or more images, so a single image does not
        // cycle onto itself.
        banner
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public NetworkImageViewHolder createHolder() {
                        return new NetworkImageViewHolder();
                    }
                }, imageUrls)
                .setPageIndicator(new int[]{R.drawable.banner_normal, R.drawable.banner_position})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(position -> {
            // A tap with a click URL opens it as a web page and records two analytics events.
            // Without one, a non-empty tinyContent opens as an inline HTML page titled tinyTitle.
            // With neither, the tap does nothing.
            if (!TextUtils.isEmpty(bannerlist.get(position).clickUrl)) {
                Navigator.openWebPage(activity,bannerlist.get(position).title,bannerlist.get(position).clickUrl);
                MobUtil.onBillDetailEvent(activity,bannerlist.get(position).title);
                JiCeUtil.getInstance().clickStatistics(activity,bannerlist.get(position));
            }else if (!TextUtils.isEmpty(bannerlist.get(position).tinyContent)) {
                HtmlBean htmlBean=new HtmlBean(bannerlist.get(position).tinyTitle,bannerlist.get(position).tinyContent);
                Navigator.toHtmlPage(activity,htmlBean);
            }
        }).setCanLoop(imageUrls.size() > 1);
        // The banner is added as a list header only when there is at least one image. Auto-scroll
        // starts here because onResume may already have run while banner was still null.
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
        // An empty cursor asks for the first page; the last argument is true here and false in
        // onLoadMore.
        lastAssetsFlowId="";
        presenter.getAssetsFlows(lastAssetsFlowId,pageSize,null,true);
    }

    @Override
    public void onLoadMore() {
            // The check is true when the adapter holds at least one row. The cursor becomes that
            // last row's assetsFlowId, for the presenter to fetch the following page. With no rows
            // both indicators are closed so the spinner does not stay open.
            if (adapter.getData().size()-1>-1) {
                lastAssetsFlowId=((PinnedHeaderEntity<UserAssetsFlowModel>)adapter.getData().get(adapter.getData().size()-1)).getData().assetsFlowId;
                presenter.getAssetsFlows(lastAssetsFlowId,pageSize,null,false);
            }else{
                mPullToRefresh.finishRefresh();
                mPullToRefresh.finishLoadMore();
            }

    }
}
