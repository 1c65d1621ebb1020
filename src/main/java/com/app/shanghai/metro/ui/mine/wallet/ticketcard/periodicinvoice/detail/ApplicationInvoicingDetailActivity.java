/*
 * Shows a read-only invoice flow. initView takes the DayTicketInvoiceFlows passed through
 * Navigator, parses its detail JSON into ticket models, and displays the create and modify dates
 * along with the counts for the two card kinds. The presenter is injected and attached, but no
 * view here starts a request and finishWithResult is empty.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.util.ActionBarHelper;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.List;

public class ApplicationInvoicingDetailActivity extends BaseActivity implements InvoiceDetailContract.View2 {

    @BindView(value = R.id.tv_date)
    TextView tvDate;

    @BindView(value = R.id.tv_apply_date)
    TextView tvApplyDate;

    @BindView(value = R.id.tv_one_count)
    TextView tvOneCount;

    @BindView(value = R.id.tv_three_count)
    TextView tvThreeCount;

    @Override
    public int getContentLayout() {
        return R.layout.activity_application_invoicing_detail;
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle("领取发票详情页");
    }

    private List<DayTicketActivesModel> actives;
    private DayTicketInvoiceFlows invoiceFlow;
    /**
     * Nothing in this class changes pageStatus from 0, so initView always takes the num branches.
     */
    private int pageStatus = 0;


    @Override
    public void initView() {
        ActionBarHelper.setBackground(this, R.drawable.bg_scan);
        // Here the intent data is the flow itself, not a Bundle; any other type throws
        // ClassCastException.
        invoiceFlow = (DayTicketInvoiceFlows) Navigator.getIntentData(this);

        if (invoiceFlow != null) {
            actives = JsonUtil.jsonToList(invoiceFlow.getDetail(), DayTicketActivesModel.class);
        }

        // With pageStatus 0, each model replaces its type's count with its num. For example, two
        // "01" entries with num 2 and then 5 leave countOne at 5.
        int countOne = 0, countThree = 0;
        if (actives != null) {
            for (DayTicketActivesModel model : actives) {
                if (StringUtils.equals(model.cardType, "01")) {
                    if (pageStatus == -1) {
                        if (model.isSelected) {
                            countOne += 1;
                        }
                    } else {
                        countOne = model.num;
                    }
                } else {
                    if (pageStatus == -1) {
                        if (model.isSelected) {
                            countThree += 1;
                        }
                    } else {
                        countThree = model.num;
                    }
                }
            }
        }

        // invoiceFlow is used here whatever the earlier null check found, so the screen requires a
        // flow payload.
        tvDate.setText(DateUtil2.format(invoiceFlow.getCreateTime(), "yyyy/MM/dd"));
        tvApplyDate.setText(DateUtil2.format(invoiceFlow.getModifyTime(), "yyyy/MM/dd"));

        tvOneCount.setText(String.format(getString(R.string.invoice_one_card), "" + countOne));
        tvThreeCount.setText(String.format(getString(R.string.invoice_three_card), "" + countThree));
    }

    InvoicingDetailPresenter presenter;

    @Override
    public void initData() {
    }

    @Override
    public void finishWithResult() {

    }
}
