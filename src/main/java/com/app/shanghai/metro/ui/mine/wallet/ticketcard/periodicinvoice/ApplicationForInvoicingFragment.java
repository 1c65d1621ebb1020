/*
 * Fragment that lists the user's active day tickets so some of them can be chosen for an invoice
 * application. Tickets come from presenter.loadActiveTickets and arrive in showActiveTickets.
 * Selection lives in each item's isSelected flag and changes either per row or through the
 * select-all label in the activity's right title, whose text follows the allSelected field. The
 * action button tvDo is enabled only while the agreement box is checked and the presenter reports
 * at least one selection, and that rule is rechecked after every change to either. Tapping tvDo
 * passes the list on to the invoice application screen.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

import java.io.Serializable;
import java.util.List;

public class ApplicationForInvoicingFragment extends BaseFragment implements View.OnClickListener, InvoicingContract.InvoicingView {
    @BindView(604963820)
    RecyclerView recyView;
    @BindView(604963212)
    CheckBox cbAgree;
    @BindView(604962995)
    TextView tvDo;
    PeriodicInvoiceListPresenter presenter;
    private BaseQuickAdapter<DayTicketActivesModel, BaseViewHolder> ticketAdapter;
    /**
     * Mirrors the right-title label: true while it reads cancel-all, and recomputed whenever new
     * data arrives.
     */
    private boolean allSelected;//是否全选

    public static ApplicationForInvoicingFragment newInstance() {
        ApplicationForInvoicingFragment fragment = new ApplicationForInvoicingFragment();
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_application_for_invoicing;
    }

    @Override
    public void initInjector() {
        FragmentComponent component = getComponent(FragmentComponent.class);
        component.inject(this);
    }

    @Override
    public void initData(Bundle arg) {

    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Reloads the tickets on every visibility change and clears the agreement, so the user must
     * agree again. Unchecking also disables the action button through the listener set up in
     * initView.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        presenter.loadActiveTickets();
        cbAgree.setChecked(false);
    }

    @Override
    public void initView(View rootView) {
        // Passing this as the listener routes taps on the right title to onClick, which is the
        // select-all toggle.
        activity.setActivityRight(getString(R.string.ticket_all_selected), this);
        ticketAdapter = new BaseQuickAdapter<DayTicketActivesModel, BaseViewHolder>(R.layout.item_day_ticket_actives) {

            @Override
            protected void convert(BaseViewHolder helper, DayTicketActivesModel item) {
                bindTicket(helper, item);
            }

            protected void bindTicket(BaseViewHolder helper, DayTicketActivesModel item) {
                // Card type "01" is shown as a one-day ticket and every other type as a three-day
                // ticket. The amount is cut to two decimals and turned into text by adding an
                // empty string. The registered child view is what fires the item child listener
                // below.
                helper.setChecked(R.id.cbTicket, item.isSelected)
                        .setText(R.id.tvDate, DateUtil2.format(item.createTime, "yyyy/MM/dd"))
                        .setText(R.id.tvTicketName, StringUtils.equals(item.cardType, "01") ? getString(R.string.home_one_day_ticket) : getString(R.string.home_three_day_ticket))
                        .setText(R.id.tvMoney, BigDecimalUtils.keep2Point(item.amount) + "")
                        .addOnClickListener(604964019);
            }
        };
        // RxBinding emits the current checked state on subscribe as well as on each change, so the
        // button state matches the box from the start.
        RxCompoundButton.checkedChanges(cbAgree).subscribe(checked -> {
            if (checked && presenter.hasSelected(ticketAdapter.getData())) {
                tvDo.setEnabled(true);
            } else {
                tvDo.setEnabled(false);
            }
        });
        ticketAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                DayTicketActivesModel data = (DayTicketActivesModel) adapter.getData().get(position);
                // The flag is flipped on the shared model object, so the adapter, the presenter
                // checks and the list later handed to the application screen all see the change.
                data.isSelected = !data.isSelected;
                ticketAdapter.notifyDataSetChanged();
                // The label is recomputed from the data rather than flipped, because one row
                // toggle can either complete or break a full selection.
                if (presenter.allSelected(adapter.getData())) {
                    allSelected = true;
                    activity.setActivityRight(getString(R.string.cancle_all_selected));
                } else {
                    allSelected = false;
                    activity.setActivityRight(getString(R.string.ticket_all_selected));
                }
                if (cbAgree.isChecked() && presenter.hasSelected(ticketAdapter.getData())) {
                    tvDo.setEnabled(true);
                } else {
                    tvDo.setEnabled(false);
                }
            }
        });
        recyView.setAdapter(ticketAdapter);
        recyView.setLayoutManager(new LinearLayoutManager(activity));
        recyView.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.divider_horizontal_list)));
    }

    @Override
    public void loadData() {

    }

    @OnClick({604963039, 604962995})
    void onNormalClick(View v) {
        switch (v.getId()) {
            case R.id.tvHelp:
                Navigator.openWebPage(activity, "", "http://help.example/p/q/09fea751");
                break;
            case R.id.tvDo:
                if (presenter.hasSelected(ticketAdapter.getData())) {
                    // The adapter's full list goes on, each item carrying its isSelected flag. The
                    // -1 takes the place where the history screen passes an item's status.
                    Navigator.openInvoiceApply(activity, (Serializable) ticketAdapter.getData(), -1);
                }
                break;
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showActiveTickets(List<DayTicketActivesModel> tickets) {
        ticketAdapter.setNewData(tickets);
        // An empty list always shows the select-all label, whatever the presenter would return for
        // an empty list.
        allSelected = !ticketAdapter.getData().isEmpty() && presenter.allSelected(ticketAdapter.getData());
        activity.setActivityRight(getString(allSelected ? R.string.cancle_all_selected : R.string.ticket_all_selected));
    }

    /**
     * Left empty because invoice flows belong to the history tab, which shares this view
     * interface.
     */
    @Override
    public void showInvoiceFlows(List<DayTicketInvoiceFlows> invoiceFlows) {

    }

    @Override
    public void onClick(View v) {
        // The label is switched first, and setAllSelected receives the negation of the old flag
        // before the field flips. For example, with allSelected false every item becomes selected,
        // the label reads cancel-all and the field ends up true.
        if (!allSelected) {
            activity.setActivityRight(getString(R.string.cancle_all_selected));
        } else {
            activity.setActivityRight(getString(R.string.ticket_all_selected));
        }
        presenter.setAllSelected(!allSelected, ticketAdapter.getData());
        allSelected = !allSelected;
        ticketAdapter.notifyDataSetChanged();
        if (cbAgree.isChecked() && presenter.hasSelected(ticketAdapter.getData())) {
            tvDo.setEnabled(true);
        } else {
            tvDo.setEnabled(false);
        }
    }
}
