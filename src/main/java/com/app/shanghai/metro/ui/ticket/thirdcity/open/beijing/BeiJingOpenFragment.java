/*
 * Shows the pay channels that can be opened for the Beijing city code and drives their opening
 * through the presenter. loadData starts the chain with verifyCode, and the presenter later fills
 * the list through showPayChannels. Tapping a row navigates to the third-city opening page and
 * remembers that channel. A step-4 OpenStepEvent then continues opening from the channel's status,
 * and a later visibility change re-reads the channels through refreshPayChannels. showSuccess
 * replaces the list with the success layout.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeiJingOpenFragment extends BaseFragment implements BeiJingOpenContract.BeiJingOpenView {

    /**
     * Set by BeiJingOpenFragment_MembersInjector. It must be injected before setPresenter runs,
     * because setPresenter attaches this view to it.
     */
    BeiJingOpenPresenterImpl presenter;
    @BindView(604963670)
    RecyclerView recyOpenList;
    @BindView(604963155)
    LinearLayout successLayout;
    @BindView(604963671)
    TextView tvCityTips;

    /**
     * Starts empty with the item_open_card_unionpay row layout; showPayChannels swaps in each new
     * list.
     */
    private BaseQuickAdapter<RPPayChannelBean, BaseViewHolder> channelAdapter;

    /**
     * Last tapped channel, null until a row is tapped; while it is null, visibility changes and
     * step-4 events do no further work.
     */
    private RPPayChannelBean selectedChannel;
    private String cityCode = CityCode.CityCodeBj.getCityCode();

    @Override
    public int getContentLayout() {
        return R.layout.fragment_open_beijing;
    }

    @Override
    public void initInjector() {
        getComponent(FragmentComponent.class).inject(this);

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);

        // visible is not checked, so after a tap every visibility change, showing or hiding,
        // re-reads the channels and opens each one with status 2.
        if (selectedChannel != null) {
            presenter.refreshPayChannels();
        }
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View v) {
        tvCityTips.setText(getString(R.string.txt_city_tips));

        channelAdapter = new BaseQuickAdapter<RPPayChannelBean, BaseViewHolder>(R.layout.item_open_card_unionpay, new ArrayList<>()) {

            @Override
            protected void convert(BaseViewHolder helper, RPPayChannelBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(BaseViewHolder holder, RPPayChannelBean bean) {

                // Each card is the screen width minus 30dp, with its height at width / 3.89
                // truncated; for a 1080px screen at density 3, w = 1080 - 90 = 990 and height =
                // (int) 254.49 = 254.
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.frame_root).getLayoutParams();
                int w = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 30.0F);
                params.width = w;
                params.height = (int) (w / 3.89);
                holder.getView(R.id.frame_root).setLayoutParams(params);

                // The type is compared as a string, so a null type becomes "null"; only types 61,
                // 41 and 31 get a bg_metropay drawable, and any other type sets no background
                // here.
                if (StringUtils.equals("" + bean.getPayChannelType(), "61")) {
                    holder.setBackgroundRes(R.id.frame_root, R.drawable.bg_metropay_union_card);
                } else if (StringUtils.equals("" + bean.getPayChannelType(), "41")) {
                    holder.setBackgroundRes(R.id.frame_root, R.drawable.bg_metropay_wechat);
                } else if (StringUtils.equals("" + bean.getPayChannelType(), "31")) {
                    holder.setBackgroundRes(R.id.frame_root, R.drawable.bg_metropay_alipay);
                }
                // Every row gets the same open-now label, white text and unopened icon, whatever
                // its status.
                holder.setText(R.id.tvOpenStep, getString(R.string.txt_open_now))
                        .setTextColor(R.id.tvOpenStep, getResources().getColor(R.color.white));
                holder.setImageResource(R.id.imgStatus, R.drawable.ic_unopen_0);

                holder.getView(R.id.imgStatus).setVisibility(View.VISIBLE);


            }
        };
        recyOpenList.setAdapter(channelAdapter);

        recyOpenList.setLayoutManager(new LinearLayoutManager(activity));

        recyOpenList.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.shape_divider_transparent_16dp)));

        // The tap starts the third-city opening page for the Beijing code and records the tapped
        // bean; opening continues only once a step-4 OpenStepEvent reaches onSureSuccess.
        channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Navigator.toOpenThirdCity(activity, CityCode.CityCodeBj.getCityCode());
                RPPayChannelBean rpPayChannelBean = (RPPayChannelBean) adapter.getItem(position);
                selectedChannel = rpPayChannelBean;
            }
        });
    }

    @Override
    public void loadData() {
        // Starts the chain: verifyCode, then on errCode 9999 the auth fetch, SDK setup and channel
        // list.
        presenter.verifyCode(cityCode);
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public void showPayChannels(ArrayList<RPPayChannelBean> payChannels) {
        channelAdapter.setNewData(payChannels);
    }

    @Override
    public void showSuccess() {
        // Hides the list in favour of the success layout; no code here shows the list again.
        successLayout.setVisibility(View.VISIBLE);
        recyOpenList.setVisibility(View.GONE);

    }

    /**
     * Delivered on the main thread, and only while this fragment is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureSuccess(PayEvents.OpenStepEvent event) {
        // Step 4 is the third-city agreement; other steps, or no channel tapped here, are not ours.
        if (event.step != 4 || selectedChannel == null) {
            return;
        }
        // Continue opening from the step matching the selected channel's status
        if (StringUtils.equals(selectedChannel.getStatus(), "0") || StringUtils.equals(selectedChannel.getStatus(), "4")) {
            // Status 0 or 4 enters at signing, 2 at openBusiness with the id turned into a string,
            // and 1 goes straight to submitOpen; any other status makes no call.
            presenter.signChannel(selectedChannel.getPayChannelType());
        } else if (StringUtils.equals(selectedChannel.getStatus(), "2")) {
            presenter.openBusiness("" + selectedChannel.getPayChannelId(), selectedChannel.getPayChannelType());
        } else if (StringUtils.equals(selectedChannel.getStatus(), "1")) {
            presenter.submitOpen(BeiJingOpenPresenterImpl.onlineType(selectedChannel.getPayChannelType()));
        }
    }

}
