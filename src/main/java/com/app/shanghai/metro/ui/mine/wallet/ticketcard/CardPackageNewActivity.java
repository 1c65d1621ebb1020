/*
 * Shows the newer card-package screen: one-day and three-day ticket counts plus a list of day
 * tickets loaded from the service. The injected presenter is attached in setPresenter. initData
 * requests the list once, and the result reaches the adapter through showDayTickets. onResume
 * refreshes the counts each time through showSpecialInfo. The adapter has to exist before the list
 * arrives, which is why initView builds it before initData's request. A static field points at the
 * screen from initView until onDestroy.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DayTicketListModel;
import com.app.shanghai.metro.output.SpecialInfoRsp;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardPackageNewActivity extends BaseActivity implements CardPackageContract.View2 {

    /**
     * Set in initView and reset to null in onDestroy.
     */
    public static CardPackageNewActivity instance = null;

    CardPackagePresenter presenter;

    @BindView(R.id.tv_day_status)
    TextView tvDayStatus;
    @BindView(R.id.tv_three_status)
    TextView tvThreeStatus;

    @BindView(R.id.recy_card_list)
    RecyclerView recyCardList;

    private BaseQuickAdapter<DayTicketListModel, BaseViewHolder> cardAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_card_package_new;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.card_package_new));
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        instance = this;

        // Each row loads item.logoUrl into iv_logo, showing a placeholder while it loads, and puts
        // item.name and item.remark1 into the two text views.
        cardAdapter = new BaseQuickAdapter<DayTicketListModel, BaseViewHolder>(R.layout.item_daily) {
            @Override
            protected void convert(BaseViewHolder helper, DayTicketListModel item) {
                ImageView imageView = helper.getView(R.id.iv_logo);
                Glide.with(mContext).load(item.logoUrl).placeholder(R.mipmap.bg_placeholder).into(imageView);
                helper.setText(R.id.tv_status, item.name).setText(R.id.tv_desc, item.remark1);
            }
        };
        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Takes the model from the adapter's current data at the clicked position and
                // opens its detail page by code, using the stored pay type.
                DayTicketListModel model = (DayTicketListModel) adapter.getData().get(position);
                Navigator.toDayTicketDetail(mActivity, model.code, AppUserInfoUitl.getInstance().getMetroPayType());
            }
        });

        recyCardList.setLayoutManager(new LinearLayoutManager(this));
        recyCardList.setAdapter(cardAdapter);
        recyCardList.addItemDecoration(new HorizontalDivider(this.getResources().getDrawable(R.drawable.divider_gray_line)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The counts refresh on every resume, but the day-ticket list is fetched only in initData.
        presenter.refreshSpecialInfo(true);
    }

    @OnClick({R.id.lay_ticket_one, R.id.lay_ticket_three})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_ticket_one:
                // Unlike CardPackageActivity, both entries here always use the stored pay type and
                // pass false as the last argument.
                Navigator.toSpecialTicket(this, "SPE_TICKET_01", AppUserInfoUitl.getInstance().getMetroPayType(), false);
                break;
            case R.id.lay_ticket_three:
                Navigator.toSpecialTicket(this, "SPE_TICKET_03", AppUserInfoUitl.getInstance().getMetroPayType(), false);
                break;
        }
    }

    @Override
    public void initData() {
        presenter.loadDayTickets();
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public void showSpecialInfo(SpecialInfoRsp rsp) {
        tvDayStatus.setText(String.format(getString(R.string.unit_ticket), rsp.daily_ticket));
        tvThreeStatus.setText(String.format(getString(R.string.unit_ticket), rsp.trible_daily_ticket));
    }

    @Override
    public void showDayTickets(List<DayTicketListModel> list) {
        // setNewData replaces the adapter's whole contents with the delivered list.
        cardAdapter.setNewData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
