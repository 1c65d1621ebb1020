/*
 * Fragment for the invoice history tab. It reloads the invoice flows through the presenter each
 * time its visibility changes and shows them through showInvoiceFlows. Rows and clicks branch on
 * the item's status compared as the text "1": that status counts as done, is drawn gray and opens
 * the invoice detail. Any other status is drawn blue and reopens the application screen with the
 * status passed along. The ticket callback of the shared view interface is ignored here.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ApplicationForInvoicingHistoryFragment extends BaseFragment implements InvoicingContract.InvoicingView {
    @BindView(604963820)
    RecyclerView recyView;
    PeriodicInvoiceListPresenter presenter;
    private BaseQuickAdapter<DayTicketInvoiceFlows, BaseViewHolder> historyAdapter;

    public static ApplicationForInvoicingHistoryFragment newInstance() {
        ApplicationForInvoicingHistoryFragment fragment = new ApplicationForInvoicingHistoryFragment();
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_application_for_invoicing_history;
    }

    @Override
    public void initInjector() {
        FragmentComponent component = getComponent(FragmentComponent.class);
        component.inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle arg) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The visible flag is not checked, so the reload runs on both showing and hiding.
        presenter.loadInvoiceFlows();
    }

    @Override
    public void initView(View rootView) {
        historyAdapter = new BaseQuickAdapter<DayTicketInvoiceFlows, BaseViewHolder>(R.layout.invoice_item_flow_detail) {
            @Override
            protected void convert(BaseViewHolder helper, DayTicketInvoiceFlows item) {
                bindInvoiceFlow(helper, item);
            }

            protected void bindInvoiceFlow(BaseViewHolder helper, DayTicketInvoiceFlows item) {
                // The date shown is the modify time, formatted yyyy/MM/dd after the
                // application-time label. Status is turned into text before the comparison, so a
                // status of 2 gives the invoice_status_loading text in blue.
                helper.setText(R.id.tvTitle, item.getInvoiceName())
                        .setText(R.id.tvState, "申请时间：" + DateUtil2.format(item.getModifyTime(), "yyyy/MM/dd"))
                        .setText(R.id.tvStatus,
                                StringUtils.equals(item.getStatus() + "", "1") ?
                                        getString(R.string.invoice_status_done) : getString(R.string.invoice_status_loading))
                        .setTextColor(R.id.tvStatus, StringUtils.equals(item.getStatus() + "", "1") ? getResources().getColor(R.color.font_gray) : getResources().getColor(com.app.shanghai.library.R.color.font_blue));
            }
        };
        // For example, an item with status 2 opens the application screen with 2 as its last
        // argument, while status 1 opens the detail screen.
        historyAdapter.setOnItemClickListener((adapter, view, position) -> {
            DayTicketInvoiceFlows data = (DayTicketInvoiceFlows) adapter.getData().get(position);
            if (StringUtils.equals("1", data.getStatus()+"")) {
                Navigator.openInvoiceDetail(activity, data);
            }else{
                Navigator.openInvoiceApply(activity, data, data.getStatus());
            }
        });
        recyView.setAdapter(historyAdapter);
        recyView.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showActiveTickets(List<DayTicketActivesModel> tickets) {

    }

    @Override
    public void showInvoiceFlows(List<DayTicketInvoiceFlows> invoiceFlows) {
        // setNewData replaces the whole list, so each reload shows only the latest flows.
        historyAdapter.setNewData(invoiceFlows);
    }

}
