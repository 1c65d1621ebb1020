/*
 * Lists a card's expired and refunded day tickets, with pull-to-refresh, paged loading and
 * swipe-to-delete. Every load goes through presenter.loadRecords with effective set to false.
 * showRecords appends the expired records and then the refunded ones to one adapter. A refresh or
 * a visibility change clears the list and resets to page 1, while load-more moves to the next
 * page. A confirmed delete calls presenter.refundRecord, and onRefundSuccess reloads page 1. Drag
 * state goes to the host activity, which has to be a CardPackageListActivity.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.refresh.RefreshListener;
import com.app.shanghai.library.widget.HorizontalSwipeLayoutNew;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.TickCardStatus;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DayTicketInvalidFragment extends BaseFragment implements RefreshListener, DayTicketListContract.DayTicketListView {
    @BindView(R.id.lay_empty) LinearLayout layEmpty;
    @BindView(R.id.pull_to_refresh) PullToRefreshLayout pullToRefresh;
    @BindView(R.id.recy_view) RecyclerView recyView;

    /**
     * Injected in initInjector; setPresenter attaches this view and fails if injection has not run
     * yet.
     */
    DayTicketListPresenter presenter;

    private BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder> adapter;
    /**
     * Reset to 1 by onRefresh and onVisibilityChanged, and increased by one for each load-more.
     */
    private int pageNo = 1;

    private String cardCode;
    private String cardId;
    private boolean showBuyButtons;

    @Override
    public void initInjector() {
        FragmentComponent fragmentComponent = getComponent(FragmentComponent.class);
        fragmentComponent.inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_day_ticket_invalid;
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    public static DayTicketInvalidFragment newInstance(String cardCode, String cardId, boolean showBuyButtons){
        DayTicketInvalidFragment fragment = new DayTicketInvalidFragment();
        fragment.cardCode = cardCode;
        fragment.cardId = cardId;
        fragment.showBuyButtons = showBuyButtons;
        Bundle args = new Bundle();
        args.putString("cardCode", cardCode);
        args.putString("cardId", cardId);
        args.putBoolean("showBuyButtons", showBuyButtons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            cardCode = bundle.getString("cardCode");
            cardId = bundle.getString("cardId");
            showBuyButtons = bundle.getBoolean("showBuyButtons");
        }
    }

    @Override
    public void initView(View inflate) {
        pullToRefresh.setRefreshListener(this);
        // Load-more stays enabled whatever a page returns, so each pull-up requests the next page.
        pullToRefresh.setCanLoadMore(true);
        adapter = new BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder>(R.layout.item_day_ticket_invalid) {

            @Override
            protected void convert(BaseViewHolder helper, DayTicketRecordModel item) {
                // An empty cardName falls back to dt_3 for cardType "01" and to dt_2 for other
                // types.
                helper.setText(R.id.card_name,
                        StringUtils.isEmpty(item.cardName)?(StringUtils.equals(item.cardType, "01")?getString(R.string.dt_3):getString(R.string.dt_2)):item.cardName)
                        .setText(R.id.tv_card_code, item.accountToken)
                        .addOnClickListener(R.id.lay_content);

                // A REFUNDED row gets tag dt_tag_01 and updateTime in dt_11, and an EXPIRED row
                // gets dt_tag_02 and validityTimeEnd in dt_01; any other state sets neither.
                if(StringUtils.equals(item.ticketState, TickCardStatus.REFUNDED.getStatus())){
                    helper.setImageResource(R.id.tag, R.drawable.dt_tag_01)
                    .setText(R.id.to_be_settle, String.format(getString(R.string.dt_11), com.app.shanghai.library.util.DateUtil2.format(item.updateTime, "yyyy-MM-dd HH:mm:ss")));
                }else if(StringUtils.equals(item.ticketState, TickCardStatus.EXPIRED.getStatus())){
                    helper.setImageResource(R.id.tag, R.drawable.dt_tag_02)
                            .setText(R.id.to_be_settle, String.format(getString(R.string.dt_01), com.app.shanghai.library.util.DateUtil2.format(item.validityTimeEnd, "yyyy-MM-dd HH:mm:ss")));
                }

                final HorizontalSwipeLayoutNew swipeLayout = (HorizontalSwipeLayoutNew) helper.getView(R.id.lay_swipe);
                swipeLayout.canDrag(true);
                // The cast means the fragment works only inside CardPackageListActivity; the open
                // state of each drag is passed to setPagingEnabled.
                swipeLayout.setOnDragListener(new HorizontalSwipeLayoutNew.onDragListener() {
                    @Override
                    public void onDragListener(boolean isOpen) {
                        ((CardPackageListActivity)getActivity()).setPagingEnabled(isOpen);
                    }
                });
                View layDel = helper.getView(R.id.lay_del);
                layDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only an open swipe layout reacts, so a tap on the delete area of a
                        // closed row does nothing.
                        if(swipeLayout.isOpen()){
                            MessageDialog dialog = new MessageDialog(mContext, getString(R.string.dt_20),
                                    getString(R.string.dt_03), true, new MessageDialog.OnSelectListener() {
                                @Override
                                public void OnSureClick() {
                                    // The record is removed only after the user confirms; on
                                    // success the presenter calls onRefundSuccess, which reloads
                                    // page 1.
                                    presenter.refundRecord(item.recordId);
                                }
                            });
                            dialog.showDialog();
                        }
                    }
                });
            }
        };

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DayTicketRecordModel item = (DayTicketRecordModel) adapter.getData().get(position);
                switch(view.getId()){
                    case R.id.lay_content:
                        // The card code is written into the item so the detail screen receives it.
                        item.code = cardCode;
                        Navigator.showDayTicketDetail(activity, item);
                        break;
                }
            }
        });
        recyView.setAdapter(adapter);
        recyView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Clearing before the request matters because showRecords appends; without it the same
        // page would be added again on every visibility change.
        adapter.getData().clear();
        pageNo = 1;
        presenter.loadRecords(cardCode, pageNo, false);
    }

    @Override
    public void onError(String message) {
        showMsg(message);
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();
    }

    @Override
    public void showRecords(DayTicketRecordListRsp rsp) {
        // Both indicators are stopped because the call may answer either a refresh or a load-more.
        pullToRefresh.finishRefresh();
        pullToRefresh.finishLoadMore();
        if(rsp.expired.size() > 0) {
            pullToRefresh.setVisibility(View.VISIBLE);
            // Rows accumulate across pages, and within one page the expired records come before
            // the refunded ones.
            adapter.addData(rsp.expired);
            layEmpty.setVisibility(View.GONE);
        }
        if(rsp.refund.size() > 0) {
            pullToRefresh.setVisibility(View.VISIBLE);
            adapter.addData(rsp.refund);
            layEmpty.setVisibility(View.GONE);
        }
        // The empty layout depends on the total row count after appending, so an empty later page
        // does not hide rows already loaded.
        if(adapter.getData().size() == 0){
            layEmpty.setVisibility(View.VISIBLE);
        }else{
            layEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // The data is cleared before page 1 is requested, because showRecords only appends.
        adapter.getData().clear();
        pageNo = 1;
        presenter.loadRecords(cardCode, pageNo, false);
    }

    @Override
    public void onLoadMore() {
        // pageNo is increased before the request, so the first load-more after a refresh asks for
        // page 2.
        pageNo++;
        presenter.loadRecords(cardCode, pageNo, false);
    }

    @Override
    public void showTipDialog() {

    }

    /**
     * The deleted row leaves the list: page 1 is loaded again.
     */
    @Override
    public void onRefundSuccess() {
        onRefresh();
    }

    @Override
    public void showNoAccount() {

    }
}
