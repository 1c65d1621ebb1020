package com.app.shanghai.metro.ui.ticket.open;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.bean.PayResult;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.Amounts;
import com.app.shanghai.metro.output.AmountsListRes;
import com.app.shanghai.metro.output.DayTicketListModel;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.TravelTypeModel;
import com.app.shanghai.metro.output.TravelTypeRes;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BuriedPointUtil;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.bumptech.glide.i;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for opening the metro pay service. It swaps between type lists, the deposit amounts, and
 * a success layout by toggling visibility.
 */
public class PayTypeFragment extends BaseFragment implements PayTypeContract.View2 {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_submit)
    Button mTvSubmit;
    @BindView(R.id.layout_pay_type)
    LinearLayout mPayTypeLayout;
    @BindView(R.id.layout_pledge)
    FrameLayout mPledgeLayout;


    @BindView(R.id.tv_recharge_value)
    TextView mTvRechargeValue;
    @BindView(R.id.tv_recharge_tips)
    TextView mTvRechargeTips;
    @BindView(R.id.layout_success)
    LinearLayout mSuccessLayout;
    @BindView(R.id.fl_preferential_top)
    FrameLayout flPreferentialTop;

    @Inject
    PayTypePresenter presenter;
    /**
     * Holds the most recently created fragment. It is cleared in onDestroy.
     */
    public static PayTypeFragment instance;

    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.recy_day)
    RecyclerView recyDay;



    private ArrayList<TravelTypeModel> travelTypes;
    private BaseQuickAdapter<TravelTypeModel, BaseViewHolder> travelTypeAdapter;
    private BaseQuickAdapter<MetropayType, BaseViewHolder> payTypeAdapter;
    private ArrayList<MetropayType> metropayTypes;

    private BaseQuickAdapter<DayTicketListModel, BaseViewHolder> dayTicketAdapter;

    @BindView(R.id.tv_preferential_top)
    TextView tvPreferentialTop;
    @BindView(R.id.tv_preferential)
    TextView tvPreferential;
    @BindView(R.id.tv_pay_title)
    TextView tvPayTitle;
    @BindView(R.id.tv_day_tips)
    TextView tvDayTips;
    private Amounts selectedAmount;
    /**
     * unionPaid and submitPressed decide what tv_operate does and whether a successful payment
     * closes the activity.
     */
    private boolean unionPaid, submitPressed;
    private String entryType;


    public static PayTypeFragment newInstance(String payType) {
        Bundle args = new Bundle();
        args.putString("argument", payType);
        PayTypeFragment fragment = new PayTypeFragment();
        fragment.setArguments(args);
        instance = fragment;
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_paytype;
    }



    @Override
    public void initInjector() {
        ((FragmentComponent) getComponent(FragmentComponent.class)).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The click open type is persisted. 1 is saved after a web, union or wechat start and 2
        // after launching the Alipay credit link. On resume, 1 refreshes the status for entryType,
        // 2 queries the status, and 0 does nothing.
        if (AppUserInfoUitl.getInstance().getClickOpenType() == 1) {
            presenter.refreshOpenStatus(entryType);
        } else if (AppUserInfoUitl.getInstance().getClickOpenType() == 2) {
            presenter.queryOpenStatus();
        }
    }

    public void loadData() {
        presenter.queryOpenStatus();
    }

    @Override
    public void initData(Bundle arguments) {
        if (arguments != null) {
            entryType = arguments.getString("argument");
        }
    }

    @Override
    public void initView(View view) {

        // travelTypes is still null here. Items arrive later through setNewData in
        // showTravelTypes.
        travelTypeAdapter = new BaseQuickAdapter<TravelTypeModel, BaseViewHolder>(R.layout.item_traveltype_pay_cardview, travelTypes) {
            @Override
            protected void convert(BaseViewHolder helper, TravelTypeModel item) {
                ImageView payIcon = helper.getView(R.id.img_tips_logo);
                if (StringUtils.equals(item.code, "CREDIT")) {
                    helper.setImageResource(R.id.img_pay_icon, R.drawable.img_lvxingka_paytype_android);
                    helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_card_border_selected);
                } else {
                    helper.setImageResource(R.id.img_pay_icon, R.drawable.img_yuer_paytype_android);
                    helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_card_border);
                }
                // The tips icon is hidden for an empty key. getTipsLogoRes then yields 0, which
                // clears the image.
                if (TextUtils.isEmpty(item.tipsLogo)) {
                    payIcon.setVisibility(View.GONE);
                } else {
                    payIcon.setVisibility(View.VISIBLE);
                }
                helper.setImageResource(R.id.img_tips_logo, getTipsLogoRes(item.tipsLogo));
                helper.setText(R.id.tv_type_title, item.configName).setText(R.id.tv_type_remark, item.tips);
            }
        };
        dayTicketAdapter = new BaseQuickAdapter<DayTicketListModel, BaseViewHolder>(R.layout.item_day_ticket) {
            @Override
            protected void convert(BaseViewHolder helper, DayTicketListModel item) {
                ImageView ivLogo = helper.getView(R.id.iv_logo);
                i.b(mContext).a(item.logoUrl).c(R.drawable.img_default1_android).a(ivLogo);
                helper.setText(R.id.tv_type_title, item.name).setText(R.id.tv_remark, item.remark1).setImageResource(R.id.img_tips_logo, getTipsLogoRes(item.tipLogo));
            }
        };
        dayTicketAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DayTicketListModel listModel = (DayTicketListModel) adapter.getItem(position);
                // Remembered for onDayOpenSuccess, which reads its code.
                selectedDayTicket = listModel;
                Navigator.toDayTicketDetail(activity, listModel.code, "metropay");
            }

        });

        travelTypeAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // Indexes the field directly. showTravelTypes gives the adapter this same list, so
            // positions line up.
            TravelTypeModel item = travelTypes.get(position);
            if (TextUtils.equals("CREDIT", item.code)) {
                launchAlipay(item.creditAuthLink);
                // Saving 2 makes onResume query the open status when the user comes back from
                // Alipay.
                AppUserInfoUitl.getInstance().saveClickOpenType(2);
            } else if (TextUtils.equals("BALANCE", item.code)) {
                presenter.loadAmounts();
            }

        });

        payTypeAdapter = new BaseQuickAdapter<MetropayType, BaseViewHolder>(R.layout.item_traveltype_pay_cardview, metropayTypes) {
            @Override
            protected void convert(BaseViewHolder helper, MetropayType item) {
                if (!TextUtils.isEmpty(item.code)) {
                    if (item.code.equals("alipay")) {
                        helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_card_border_selected).setImageResource(R.id.img_pay_icon, R.drawable.img_lvxingka_paytype_android).setVisible(R.id.iv_selected, false);
                        helper.setImageResource(R.id.img_tips_logo, getTipsLogoRes(item.tipsLogo));
                        helper.setText(R.id.tv_type_title, item.configName).setText(R.id.tv_type_remark, item.tips);
                    } else if (item.code.equals("union")) {
                        // A union row relies only on its background drawable. Resource 0 clears
                        // the icons, and the texts are blanked.
                        helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_paytype_yinlian).setImageResource(R.id.img_pay_icon, 0).setImageResource(R.id.iv_selected, 0).setVisible(R.id.iv_selected, true);
                        helper.setImageResource(R.id.img_tips_logo, 0);
                        helper.setText(R.id.tv_type_title, "").setText(R.id.tv_type_remark, "");
                    } else if (item.code.equals("wechat")) {
                        // Under the "zh" language the wechat row shows its configured texts.
                        // Otherwise only the background drawable is visible.
                        if (AppLanguageUtils.getCurrentLanguage().equals("zh")) {
                            helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_paytype_weichat).setImageResource(R.id.img_pay_icon, R.drawable.ic_alipay).setVisible(R.id.iv_selected, false);
                            helper.setImageResource(R.id.img_tips_logo, getTipsLogoRes(item.tipsLogo));
                            helper.setText(R.id.tv_type_title, item.configName).setText(R.id.tv_type_remark, item.tips);
                        } else {
                            helper.setBackgroundRes(R.id.iv_bg, R.drawable.bg_paytype_alipay).setImageResource(R.id.img_pay_icon, 0).setImageResource(R.id.iv_selected, 0).setVisible(R.id.iv_selected, false);
                            helper.setImageResource(R.id.img_tips_logo, 0);
                            helper.setText(R.id.tv_type_title, "").setText(R.id.tv_type_remark, "");
                        }
                    }
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.common_horizontal_divider)));
        // The type code decides the step passed to the agreement screen: alipay 1, union 2, wechat
        // 3. Rows with an empty or other code do nothing.
        payTypeAdapter.setOnItemClickListener((adapter, view12, position) -> {
            if (!TextUtils.isEmpty(metropayTypes.get(position).code)) {
                if (metropayTypes.get(position).code.equals("alipay")) {
                    Navigator.startOpenSureActivity(activity, 1);
                } else if (metropayTypes.get(position).code.equals("union")) {
                    Navigator.startOpenSureActivity(activity, 2);
                } else if (metropayTypes.get(position).code.equals("wechat")) {
                    Navigator.startOpenSureActivity(activity, 3);
                }
            }
        });
    }

    /**
     * Delivered on the main thread because the handlers touch views through presenter callbacks.
     * Step 1 loads travel types and resets the click type to 0. Steps 2 and 3 open the matching
     * metropay product and save 1 so onResume refreshes. Any other step, including 4, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureSuccess(PayEvents.OpenStepEvent event) {
        if (event.step == 1) {
            presenter.loadTravelTypes();
            AppUserInfoUitl.getInstance().saveClickOpenType(0);
            AppUserInfoUitl.getInstance().setMetropayType("metropay");
        } else if (event.step == 2) {
            presenter.openMetropay("unionmetropay");
            AppUserInfoUitl.getInstance().setMetropayType("unionmetropay");

            AppUserInfoUitl.getInstance().saveClickOpenType(1);
        } else if (event.step == 3) {
            presenter.openMetropay("wechatmetropay");
            AppUserInfoUitl.getInstance().setMetropayType("wechatmetropay");

            AppUserInfoUitl.getInstance().saveClickOpenType(1);

        }
    }

    @Override
    public void loadPayTypes() {
        // "payset" loads travel types. "wechat" opens the day variant directly. Null or any other
        // value loads the metropay types.
        if (!TextUtils.isEmpty(entryType) && TextUtils.equals(entryType, "payset")) {
            presenter.loadTravelTypes();
        } else if (!TextUtils.isEmpty(entryType) && TextUtils.equals(entryType, "wechat")) {
            presenter.openMetropay("wechatmetropayDay");
        } else
            presenter.loadMetropayTypes();
    }

    /**
     * Maps a tips-logo key to its drawable. A null, empty or unknown key gives 0, which
     * setImageResource shows as no image.
     */
    public int getTipsLogoRes(String resName) {
        int id = 0;
        if (!TextUtils.isEmpty(resName)) {
            switch (resName) {
                case "hui":
                    id = R.drawable.img_hui_android;
                    break;
                case "jian":
                    id = R.drawable.img_jian_android;
                    break;
                case "man":
                    id = R.drawable.img_man_android;
                    break;
                case "mian":
                    id = R.drawable.img_mian_android;
                    break;
                case "song":
                    id = R.drawable.img_song_android;
                    break;
                case "zhe":
                    id = R.drawable.img_zhe_android;
                    break;
            }
        }
        return id;
    }

    @OnClick({R.id.tv_submit, R.id.view1, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // With no amount chosen yet, pressing submit loads the amounts instead of creating
                // an order.
                if (selectedAmount != null) {
                    presenter.createRechargeOrder(selectedAmount.configId);
                } else {
                    presenter.loadAmounts();
                }
                break;
            case R.id.view1:
                showSuccessLayout(true);
                break;
            case R.id.tv_operate:
                submitPressed = true;
                // If a union opening already counts as paid, go straight on. Otherwise check the
                // status; submitPressed lets a later successful result close the activity.
                if (unionPaid)
                    Navigator.startAfterOpen((Context) activity);
                else
                    presenter.checkPayStatus();
                break;
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
    }

    @Override
    public void showAmounts(AmountsListRes res) {
        mPayTypeLayout.setVisibility(View.GONE);
        scroll.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.GONE);
        mPledgeLayout.setVisibility(View.VISIBLE);

        // The first amount is preselected. For example, a list of three amounts shows the first
        // one's payable value and label. A null or empty list disables submit.
        if (res.amountsList != null && res.amountsList.size() > 0) {
            selectedAmount = res.amountsList.get(0);

            mTvRechargeValue.setText(selectedAmount.amountPayable);
            mTvRechargeTips.setText(selectedAmount.depositLabel);
            mTvSubmit.setEnabled(true);

            // Label position "top" uses the top label and its frame, and "middle" uses the inline
            // label. Any other value hides both labels.
            if ("top".equals(selectedAmount.depositDiscountLabelPosition)) {
                tvPreferentialTop.setVisibility(View.VISIBLE);
                tvPreferentialTop.setText(selectedAmount.depositDiscountLabel);
                flPreferentialTop.setVisibility(View.VISIBLE);
            } else if ("middle".equals(selectedAmount.depositDiscountLabelPosition)) {
                tvPreferential.setVisibility(View.VISIBLE);
                tvPreferential.setText(selectedAmount.depositDiscountLabel);
            } else {
                tvPreferentialTop.setVisibility(View.GONE);
                tvPreferential.setVisibility(View.GONE);
            }
        } else {
            mTvSubmit.setEnabled(false);
        }
    }

    @Override
    public void showPayError(String code, String msg) {
        showToast(msg);
        // Submit stays disabled until showAmounts runs again with a non-empty list.
        mTvSubmit.setEnabled(false);
    }

    @Override
    public void showMetropayTypes(MetropayTypeRes res) {
        mPayTypeLayout.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.VISIBLE);
        // The field and the adapter share one list, so click positions index metropayTypes
        // directly.
        metropayTypes = res.metropayTypeList;
        payTypeAdapter.setNewData(metropayTypes);
        mRecyclerView.setAdapter(payTypeAdapter);
        tvPayTitle.setText(getString(R.string.open_pay_normal));
    }

    @Override
    public void showTravelTypes(TravelTypeRes res) {
        mPayTypeLayout.setVisibility(View.VISIBLE);
        scroll.setVisibility(View.VISIBLE);
        travelTypes = res.travelTypeList;
        travelTypeAdapter.setNewData(travelTypes);
        mRecyclerView.setAdapter(travelTypeAdapter);
        tvPayTitle.setText(getString(R.string.open_pay_travel));
    }

    @Override
    public void onOpenRideSuccess() {
        BuriedPointUtil.getInstance().openride("success", BuriedPointUtil.ErrorCode.Error30001.getErrorCode());
        LogUtil.e(getLogTag(), "开通支付宝");
        // The first-ride deep link is opened before success is reported.
        presenter.openUri("metro://metro.shanghai.app.com.firstride");
        presenter.reportOpenSuccess();
    }

    @Override
    public void openPayUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Navigator.openWebPage(activity, "", url);
            // Saving 1 makes onResume call refreshOpenStatus when this fragment shows again.
            AppUserInfoUitl.getInstance().saveClickOpenType(1);
        }
    }

    @Override
    public void payByAlipay(String signParams) {
        PayTask alipay = new PayTask(activity);
        // Payment starts only for non-empty sign params.
        if (!TextUtils.isEmpty(signParams))
            presenter.pay(alipay, signParams);
    }

    @Override
    public void onRechargeSuccess(PayResult payResult) {
        BuriedPointUtil.getInstance().openride("success", BuriedPointUtil.ErrorCode.Error30003.getErrorCode());
        LogUtil.e(getLogTag(), "充值余额成功");
        // Relies on selectedAmount set by showAmounts. The amount is wrapped in the deposit
        // string, which is then wrapped in the success string.
        showToast(String.format(getString(R.string.open_success), String.format(getString(R.string.trade_deposit_amount), selectedAmount.amount)));
        presenter.handleRechargeResult(payResult);
        showSuccessLayout(true);
    }

    @Override
    public void onPostpaidSuccess() {
        showSuccessLayout(true);
        BuriedPointUtil.getInstance().openride("success", BuriedPointUtil.ErrorCode.Error30002.getErrorCode());
        LogUtil.e(getLogTag(), "开通先享后付");
    }

    /**
     * Requires the host activity to be OpenRidingActivity because of the cast below. paid=true
     * asks for the pay status. paid=false marks unionPaid at once and records the union opening.
     */
    @Override
    public void showSuccessLayout(boolean paid) {
        AppUserInfoUitl.getInstance().saveIsCerity();
        mPayTypeLayout.setVisibility(View.GONE);
        scroll.setVisibility(View.GONE);
        mPledgeLayout.setVisibility(View.GONE);
        mSuccessLayout.setVisibility(View.VISIBLE);
        if (activity != null) {
            ((OpenRidingActivity) activity).showOpenSuccess();
        }
        if (paid) {
            presenter.checkPayStatus();
        } else {
            unionPaid = true;
            BuriedPointUtil.getInstance().openride("success", BuriedPointUtil.ErrorCode.Error30000.getErrorCode());
            LogUtil.e(getLogTag(), "开通银联");
        }
    }

    private DayTicketListModel selectedDayTicket;

    /**
     * Requires a day ticket picked in the list first. Code "01" saves index 98 and "03" saves 99.
     * Other codes leave the saved index unchanged.
     */
    public void onDayOpenSuccess(boolean paid) {
        showSuccessLayout(paid);
        if (StringUtils.equals(selectedDayTicket.code, "01"))
            AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(98);
        else if (StringUtils.equals(selectedDayTicket.code, "03"))
            AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(99);
        AppUserInfoUitl.getInstance().saveDayOpenStatus();
    }

    @Override
    public void handlePayResult(boolean success) {
        if (success) {
            AppUserInfoUitl.getInstance().saveIsOpenAlipay();
            presenter.refreshOpenStatus(null);
        }
        // Mirrors the latest result, so a failure clears an earlier true.
        unionPaid = success;
        // The activity closes only after tv_operate was pressed. Otherwise the success layout
        // stays on screen.
        if (success && submitPressed)
            activity.finish();
    }

    @Override
    public void closeActivity() {
        getActivity().finish();
    }

    @Override
    public void showTips(String error) {
    }

    @Override
    public void showDayTickets(List<DayTicketListModel> res) {
        // A null or empty list leaves the day ticket section untouched.
        if (res == null || res.size() <= 0) {
            return;
        }
        // For the "payset" entry the section keeps its layout visibility, but the data is still
        // bound.
        if (!StringUtils.equals(entryType, "payset")) {
            recyDay.setVisibility(View.VISIBLE);
            tvDayTips.setVisibility(View.VISIBLE);
        }
        recyDay.setAdapter(dayTicketAdapter);
        recyDay.setLayoutManager(new LinearLayoutManager(activity));
        recyDay.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.common_horizontal_divider)));
        dayTicketAdapter.setNewData(res);
    }

    private void launchAlipay(String signParams) {
        if (isAlipayInstalled()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" + signParams));
            startActivity(intent);
        } else {
            new MessageDialog(activity, getString(R.string.messageDialog_title), getString(R.string.go_install), true, () -> {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://m.alipay.com"));
                startActivity(intent);
            }).show();
        }
    }

    private boolean isAlipayInstalled() {
        final PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("alipays://"));
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }


    /**
     * 保存银联开通状态
     */
    public void saveUnionOpenType() {
        AppUserInfoUitl.getInstance().saveClickOpenType(1);

    }

    @Override
    public void onDestroy() {
        instance = null;
        // The click type is reset so a later fragment's onResume does not act on this screen's
        // choice.
        AppUserInfoUitl.getInstance().saveClickOpenType(0);
        super.onDestroy();
    }
}
