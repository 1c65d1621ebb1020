/*
 * Shows a day-ticket invoice detail, either as a new application built from selected active
 * tickets or as an existing invoice flow to be confirmed as received. initView reads a Bundle from
 * the intent. Its "data" entry holds either a DayTicketInvoiceFlows, whose detail JSON is parsed
 * into ticket models, or a ready ticket list, and its "pageStatus" entry picks the mode. The
 * screen then fills the date and the two counts, and in the -1 mode it collects the selected
 * ticket ids. A tap on tv_do calls the injected InvoicingDetailPresenter, which calls
 * finishWithResult on success.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DayTicketActivesModel;
import com.app.shanghai.metro.output.DayTicketInvoiceFlows;
import com.app.shanghai.metro.utils.JsonUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.app.shanghai.library.util.DateUtil2;

import java.io.Serializable;
import java.util.List;

public class ApplicationForInvoicingDetailActivity extends BaseActivity implements InvoiceDetailContract.View2 {

    @BindView(value = R.id.tv_date)
    TextView tvDate;

    @BindView(value = R.id.tv_one_count)
    TextView tvOneCount;

    @BindView(value = R.id.tv_three_count)
    TextView tvThreeCount;

    @BindView(value = R.id.tv_do)
    TextView tvDo;

    @BindView(value = R.id.ll_check)
    LinearLayout layCheck;

    @BindView(value = R.id.tv_apply_date)
    TextView tvApplyDate;

    @BindView(value = R.id.ll_tips)
    LinearLayout layTips;

    @Override
    public int getContentLayout() {
        return R.layout.activity_application_for_invoicing_detail;
    }

    /**
     * presenter must already be injected when this runs; otherwise attachView throws
     * NullPointerException.
     */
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
    }

    private List<DayTicketActivesModel> actives;
    private DayTicketInvoiceFlows invoiceFlow;
    private int pageStatus = 0;// -1：提交新的申领；0：确定领取已有的提货单

    @Override
    public void initView() {
        // The bundle is used without a null check, so the intent must carry one.
        Bundle bundle = (Bundle) Navigator.getIntentData(this);
        Serializable data = bundle.getSerializable("data");
        if (data != null) {
            if (data instanceof DayTicketInvoiceFlows) {
                invoiceFlow = (DayTicketInvoiceFlows) data;
                // Counts in the existing-flow mode come from these parsed models, not from any
                // selection state.
                actives = JsonUtil.jsonToList(invoiceFlow.getDetail(), DayTicketActivesModel.class);
            } else if (data instanceof List) {
                actives = (List<DayTicketActivesModel>) data;
            }
        }

        // A missing key makes getInt return 0, which selects the confirm branch.
        pageStatus = (int) bundle.getInt("pageStatus");

        if (pageStatus == -1) {
            setActivityTitle("申领发票详情页");
            tvDo.setText("提交申领");
            tvDate.setText(DateUtil2.formatNow("yyyy/MM/dd"));
        } else if (pageStatus == 0) {
            setActivityTitle("线上申领发票提货单");
            tvDo.setText("确定领取发票");

            // invoiceFlow is only assigned when data was a DayTicketInvoiceFlows, so mode 0
            // requires that payload.
            tvDate.setText(DateUtil2.format(invoiceFlow.getCreateTime(), "yyyy/MM/dd"));
        }

        // In the -1 mode each selected model adds one to the count for its type. In any other mode
        // the count is replaced by the model's num, so the last model of each type decides it. For
        // example, in mode -1 with selected ids a("01"), b("01") and c(other), countOne is 2,
        // countThree is 1 and activeIds becomes "a,b,c,".
        int countOne = 0, countThree = 0;
        if (actives != null) {
            for (DayTicketActivesModel model : actives) {
                // Every model whose cardType is not "01" is counted toward tvThreeCount.
                if (StringUtils.equals(model.cardType, "01")) {
                    if (pageStatus == -1) {
                        if (model.isSelected) {
                            countOne += 1;
                            // Each id is followed by a comma; onClick removes the trailing one
                            // before sending.
                            activeIds += model.activeDayTicketId + ",";
                        }
                    } else {
                        countOne = model.num;
                    }
                } else {
                    if (pageStatus == -1) {
                        if (model.isSelected) {
                            countThree += 1;
                            activeIds += model.activeDayTicketId + ",";
                        }
                    } else {
                        countThree = model.num;
                    }
                }
            }
        }
        // The count is passed as a String into the format resource.
        tvOneCount.setText(String.format(getString(R.string.invoice_one_card), "" + countOne));
        tvThreeCount.setText(String.format(getString(R.string.invoice_three_card), "" + countThree));
    }

    /**
     * The generated binding attaches this only to tv_do through a debouncing listener, so the
     * switch has a single case.
     */
    @OnClick
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_do:
                if (pageStatus == -1) {
                    // With no selected tickets, activeIds stays empty and the tap does nothing.
                    if (activeIds.length() > 0) {
                        // 去掉末尾的逗号，重复点击时不再截取
                        if (activeIds.endsWith(",")) {
                            activeIds = activeIds.substring(0, activeIds.length() - 1);
                        }
                        // Sends the comma-separated ids, for example "a,b,c"; the presenter closes
                        // this screen with RESULT_OK on success.
                        presenter.applyInvoice(activeIds);
                    }
                } else {
                    // In the confirm mode nothing is sent until the user confirms; only
                    // OnSureClick calls confirmReceive with the flow's invoice id.
                    new MessageDialog(mActivity, getString(R.string.tip), "需工作人员确认线上申领发票提货单，才可领取发票。确定领取后不可重复申领。是否确定领取发票？", true, new MessageDialog.OnSelectListener() {
                        @Override
                        public void OnSureClick() {
                            presenter.confirmReceive(invoiceFlow.getInvoiceId());
                        }
                    }).showDialog().setSureValue(getString(R.string.submit));
                }
                break;
        }
    }

    InvoicingDetailPresenter presenter;

    /**
     * Filled once in initView and trimmed in place on the first submit tap.
     */
    private String activeIds = "";

    @Override
    public void initData() {
    }

    @Override
    public void finishWithResult() {
        // RESULT_OK tells the starting activity that the request succeeded before this screen
        // closes.
        setResult(RESULT_OK);
        finish();
    }
}
