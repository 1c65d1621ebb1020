/*
 * Shows the Beijing pay channels as a list and drives opening, cancelling and switching them
 * through the injected BeiJingPayListPresenter. Each visibility change makes the presenter
 * re-check authorization; on success that ends in showChannels, which refills the adapter and
 * copies the name of any status "1" channel into tvPayStatus. Tapping a row branches on the
 * channel's status string: status "0" or "4" goes to the third-city open flow and remembers the
 * row in selectedChannel, while status "1" or "2" asks the user to confirm cancelling the
 * agreement. A later OpenStepEvent for step 4 uses selectedChannel to have the presenter sign that
 * channel. The bottom click opens a wheel dialog for switching between channels that are already
 * open.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.R2;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeiJingPayListOpenListFragment extends BaseFragment implements PayListContract.PayListView {

    @BindView(R2.id.recy_pay_set)
    RecyclerView recyPaySet;
    @BindView(R2.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R2.id.tv_pay_name)
    TextView tvPayName;
    @BindView(R2.id.txt1)
    TextView txt1;
    @BindView(R2.id.txt2)
    TextView txt2;
    /**
     * Rows shown in recyPaySet; onClick scans its data and showChannels replaces it, so it must be
     * built in initView before either of them runs.
     */
    private BaseQuickAdapter<RPPayChannelBean, BaseViewHolder> adapter;

    /**
     * Filled by the generated members injector. setPresenter and every handler below dereference
     * it, so it must be injected before they run.
     */
    BeiJingPayListPresenter presenter;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_payset_for_beiing;
    }

    @Override
    public void initInjector() {
        ((FragmentComponent) getComponent(FragmentComponent.class)).inject(this);
    }

    @Override
    public BasePresenter setPresenter() {
        // Attaching first lets the presenter's callbacks reach this fragment through its view
        // reference.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle data) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        // Runs on every visibility change, whether the fragment is shown or hidden, so the channel
        // list is fetched again each time.
        presenter.checkAuth();
    }

    @Override
    public void initView(View view) {
        txt1.setVisibility(View.GONE);
        txt2.setVisibility(View.GONE);

        tvPayName.setText(getString(R.string.open_list_1conditions));

        // Starts with an empty list; rows appear only once showChannels supplies data.
        adapter = new BaseQuickAdapter<RPPayChannelBean, BaseViewHolder>(R.layout.item_pay_set_beijing, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, RPPayChannelBean item) {
                bindChannelItem(helper, item);
            }

            protected void bindChannelItem(BaseViewHolder holder, RPPayChannelBean channel) {
                holder.setText(R.id.tv_pay_name, channel.getPayChannelNameZH());

                // Status "0" or "4" gets the open_list_2goto_serve text, "3" gets
                // open_list_2authing, and both "1" and "2" get open_list_2authed. Any other value
                // leaves the status text and arrow as they were.
                if (StringUtils.equals("0", channel.getStatus()) || StringUtils.equals("4", channel.getStatus())) {
                    holder.setText(R.id.tv_pay_status, getString(R.string.open_list_2goto_serve));
                    holder.getView(R.id.imgv_more).setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("3", channel.getStatus())) {
                    holder.setText(R.id.tv_pay_status, getString(R.string.open_list_2authing));
                    holder.getView(R.id.imgv_more).setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("1", channel.getStatus())) {
                    holder.setText(R.id.tv_pay_status, getString(R.string.open_list_2authed));
                    holder.getView(R.id.imgv_more).setVisibility(View.VISIBLE);
                } else if (StringUtils.equals("2", channel.getStatus())) {
                    holder.setText(R.id.tv_pay_status, getString(R.string.open_list_2authed));
                    holder.getView(R.id.imgv_more).setVisibility(View.VISIBLE);
                }

            }
        };
        recyPaySet.setLayoutManager(new LinearLayoutManager(activity));
        recyPaySet.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // getItem returns Object, so this cast relies on the adapter holding only
                // RPPayChannelBean rows.
                RPPayChannelBean channel = (RPPayChannelBean) adapter.getItem(position);
                if (StringUtils.equals(channel.getStatus(), "0") || StringUtils.equals(channel.getStatus(), "4")) {//未开通
                    Navigator.toOpenThirdCity(activity, CityCode.CityCodeBj.getCityCode());
                    // Remembered for onSureSuccess. For example, tapping a status "4" row stores
                    // it here, and the later step-4 event signs it using its pay channel type.
                    selectedChannel = channel;
                } else if (StringUtils.equals(channel.getStatus(), "1") || StringUtils.equals(channel.getStatus(), "2")) {//已开通
                    // Confirming passes the channel id to cancelAgreement as a string: an id of 12
                    // becomes "12".
                    new MessageDialog(activity, getString(R.string.notice), "需要7日审核期间后完成解约，期间您将无法继续使用该支付方式乘车，是否确认解约？",
                            true, new MessageDialog.OnSelectListener() {
                        @Override
                        public void OnSureClick() {
                            presenter.cancelAgreement(channel.getPayChannelId() + "");
                        }
                    }).showDialog()
                            .setSureValue("确定");
                } else if (StringUtils.equals(channel.getStatus(), "1") || StringUtils.equals(channel.getStatus(), "3")) {//审核中
                    // No select listener is attached, so this dialog only informs the user and
                    // triggers no presenter call.
                    new MessageDialog(activity, getString(R.string.notice), "您提交的解约申请正在审核中，需要7日审核期，期间您将无法继续使用该支付方式乘车",
                            false, null).showDialog()
                            .setSureValue("知道了");
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    @OnClick(R2.id.click)
    void onClick(View v) {
        // The switch dialog opens only when at least one row has status "1" or "2". With an empty
        // list, or with no open channel, the click does nothing.
        boolean hasOpen = false;
        if (adapter.getData().size() > 0) {
            for (RPPayChannelBean channel : adapter.getData()) {
               if( StringUtils.equals(channel.getStatus(), "1") || StringUtils.equals(channel.getStatus(), "2"))
               {
                   hasOpen = true;
               }
            }
            if (hasOpen) {
                // The dialog copies the adapter's list into its own, so its filtering leaves the
                // rows here untouched.
                new PaySetBeiJingDiaolog(activity, adapter.getData(), new PaySetBeiJingDiaolog.OnPaySelectListener() {
                    @Override
                    public void onPaySelected(String channelId, String channelName) {
                        // A second confirmation inserts the chosen name into open_list_3tip with
                        // String.format before changeChannel runs.
                        new MessageDialog(activity, getString(R.string.notice),
                                String.format(getString(R.string.open_list_3tip), channelName),
                                true, new MessageDialog.OnSelectListener() {
                            @Override
                            public void OnSureClick() {
                                presenter.changeChannel(channelId);//重新绑定支付方式
                            }
                        }).show();
                    }
                }).show();
            }
        }
    }

    /**
     * Stays null until a not-yet-open row is tapped. This class only assigns it and never resets
     * it, so a later step-4 event acts on the last channel tapped.
     */
    private RPPayChannelBean selectedChannel;

    @Override
    public void showChannels(List<RPPayChannelBean> channels) {
        // If several channels have status "1", the last one's name wins. If none do, tvPayStatus
        // keeps its previous text.
        adapter.setNewData(channels);
        if (channels != null) {
            for (RPPayChannelBean channel : channels) {
                if (StringUtils.equals(channel.getStatus(), "1")) {
                    tvPayStatus.setText(channel.getPayChannelNameZH());
                }
            }
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSureSuccess(PayEvents.OpenStepEvent event) {
        // Step 4 is the third-city agreement; other steps, or no channel tapped here, are not ours.
        if (event.step != 4 || selectedChannel == null) {
            return;
        }
        // The status checked is the one on the object remembered at tap time, not on the freshly
        // loaded rows.
        if (StringUtils.equals(selectedChannel.getStatus(), "0") || StringUtils.equals(selectedChannel.getStatus(), "4")) {//还需要签约
            presenter.signChannel(selectedChannel.getPayChannelType());
        }
    }

}
