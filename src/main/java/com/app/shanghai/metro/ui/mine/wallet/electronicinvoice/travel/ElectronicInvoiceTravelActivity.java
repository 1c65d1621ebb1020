/*
 * Shows one invoice's trip orders and its invoicing status, and lets the user open the invoice
 * application when the row is enabled. initView reads the TInvoiceInfoModel passed in the intent,
 * sets the status text and the apply row's enabled state from applyStatus, and builds the list
 * adapter. initData then asks the presenter for the trip orders of that invoice id, and the answer
 * comes back through showOrders or onError. invoiceInfo is shared by initData and the click
 * handler, so initView must run before either.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.AppOrderModel;
import com.app.shanghai.metro.output.TInvoiceInfoModel;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 通用发票---出行记录
 */
public class ElectronicInvoiceTravelActivity extends BaseActivity implements ElectronicInvoiceTravelContract.TravelView {
    @Inject
    ElectronicInvoiceTravelPresenter presenter;
    @BindView(R.id.recyTravel)
    RecyclerView recyTravel;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvCheck)
    TextView tvCheck;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.layCheckEle)
    LinearLayout layCheckEle;


    /**
     * Invoice taken from the intent in initView; its id keys the order request and the whole model
     * is handed on to the apply screen.
     */
    private TInvoiceInfoModel invoiceInfo;
    private BaseQuickAdapter<AppOrderModel, BaseViewHolder> travelAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.app_activity_electronic_invoice_travel;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.app_electronic_invoice_detail));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        invoiceInfo = Navigator.getIntentData(this);
        // applyStatus "1" means already issued, "0" can issue and "2" cannot issue, and only "0"
        // shows tvCheck and enables the row; any other value leaves the status text and row as the
        // layout defines them.
        if (StringUtils.equals(invoiceInfo.applyStatus, "1")) {//已开票
            tvStatus.setText(R.string.app_electronic_invoice_already);
            layCheckEle.setEnabled(false);
        } else if (StringUtils.equals(invoiceInfo.applyStatus, "0")) {//可开票
            tvStatus.setText(R.string.app_electronic_invoice_can);
            tvCheck.setVisibility(View.VISIBLE);
            layCheckEle.setEnabled(true);
        } else if (StringUtils.equals(invoiceInfo.applyStatus, "2")) {//不可开票
            tvStatus.setText(R.string.app_electronic_invoice_cannot);
            layCheckEle.setEnabled(false);
        }

        // Each row shows "start-end" station names, the end time, the ticket amount, and the
        // travel ticket title, or a default text when the title is null or empty.
        travelAdapter = new BaseQuickAdapter<AppOrderModel, BaseViewHolder>(R.layout.app_item_electronic_travel) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AppOrderModel appOrderModel) {
                bindOrder(baseViewHolder, appOrderModel);
            }

            protected void bindOrder(BaseViewHolder holder, AppOrderModel order) {
                holder.setText(R.id.tvStation, order.startStationName + "-" + order.endStationName)
                        .setText(R.id.tvTime, order.endTime)
                        .setText(R.id.tvType, order.tickAmt)
                        .setText(R.id.tvExpireTime, (!TextUtils.isEmpty(order.travelTicketTitle) ? order.travelTicketTitle : getString(R.string.app_default_line)));
            }
        };
        recyTravel.setLayoutManager(new LinearLayoutManager(this));
        recyTravel.setAdapter(travelAdapter);

    }

    @Override
    public void initData() {
        // Needs invoiceInfo from initView; the presenter replies through showOrders or onError.
        presenter.loadTravelOrders(invoiceInfo.id);
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public void showOrders(List<AppOrderModel> orders) {
        travelAdapter.setNewData(orders);
        // The count is orders.size() put into a format string, so 3 orders fill that string with
        // 3; orders must not be null here.
        tvCount.setText(String.format(getString(R.string.app_electronic_invoice_hint2), orders.size()));
    }

    @OnClick(R.id.layCheckEle)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.layCheckEle://申请开具
                // A disabled row fires no touch clicks, so this runs for status "0", or for an
                // unmatched status where the layout's own enabled state holds.
                Navigator.startElectronicInvoiceApply(this, invoiceInfo);
                break;
        }
    }
}
