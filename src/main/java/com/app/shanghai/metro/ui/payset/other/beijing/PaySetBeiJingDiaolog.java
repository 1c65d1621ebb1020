/*
 * Bottom-anchored dialog with a wheel picker for choosing among channels that are already open.
 * The constructor copies the given channels into its own list. onCreate binds the layout, then
 * setupWheel calls refreshItems, which drops every channel whose status is not "1" or "2" and
 * collects the remaining names. The removal keeps channels and itemNames in the same order, so a
 * wheel position is also an index into channels. The sure button relies on this when it reports
 * the pick to the listener.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.shanghai.library.R;
import com.app.shanghai.library.R2;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.utils.StringUtils;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PaySetBeiJingDiaolog extends Dialog {

    private OnPaySelectListener listener;
    /**
     * This is its own copy, so removals in refreshItems do not change the caller's list.
     */
    private List<RPPayChannelBean> channels = new ArrayList<>();
    @BindView(R2.id.weel_pay_set)
    WheelPicker weelPaySet;

    List<String> itemNames = new ArrayList<>();

    public PaySetBeiJingDiaolog(Context context, List<RPPayChannelBean> channels, OnPaySelectListener listener) {
        super(context, R.style.DialogTheme);
        this.listener = listener;
        // addAll throws on a null list, so callers must pass a list, even if it is empty.
        this.channels.addAll(channels);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_payset_beijing);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        setupWheel();
    }

    private void setupWheel() {
        // Must run before setData so the wheel shows only the filtered names and its indexes match
        // channels.
        refreshItems();

        weelPaySet.setVisibleItemCount(3);
        weelPaySet.setAtmospheric(true);
        weelPaySet.setItemTextSize((int) getContext().getResources().getDimension(R.dimen.sp20));
        weelPaySet.setItemSpace(DensityUtil.dip2px(getContext(), 5.0F));
        weelPaySet.setItemTextColor(getContext().getResources().getColor(R.color.font_gray_8));
        weelPaySet.setSelectedItemTextColor(getContext().getResources().getColor(R.color.font_gray_3));

        if (channels != null) {
            weelPaySet.setData(itemNames);
            // Preselects the channel with status "1". If several have it, the last one wins; with
            // none, the wheel keeps its default position.
            for (int i = 0; i < channels.size(); i++) {
                if (channels.get(i).getStatus().equals("1")) {
                    weelPaySet.setSelectedItemPosition(i);
                }
            }
        } else {
            weelPaySet.setData(new ArrayList<>());
        }
    }


    public interface OnPaySelectListener {
        void onPaySelected(String channelId, String channelName);
    }

    public void refreshItems() {
        itemNames.clear();
        if (channels != null) {
            // An explicit Iterator allows it.remove() during the loop, which a for-each loop would
            // reject with ConcurrentModificationException. For example, statuses ["1","0","2"]
            // leave two channels, with names at indexes 0 and 1.
            for (Iterator<RPPayChannelBean> it = channels.iterator(); it.hasNext(); ) {
                RPPayChannelBean channel = it.next();
                if (StringUtils.equals(channel.getStatus(), "1") || StringUtils.equals(channel.getStatus(), "2")) {
                    itemNames.add(channel.getPayChannelNameZH());
                } else {
                    it.remove();
                }
            }
        }
    }

    public String channelIdAt(int index) {
        // Concatenation turns the id into a string. index must lie within the filtered channels.
        return channels.get(index).getPayChannelId() + "";
    }

    public String channelNameAt(int index) {
        return channels.get(index).getPayChannelNameZH();
    }

    @OnClick({R2.id.tv_cancel, R2.id.tv_sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_sure) {
            // The wheel's current position indexes both lookups, which relies on channels and
            // itemNames sharing order.
            listener.onPaySelected(channelIdAt(weelPaySet.getCurrentItemPosition()), channelNameAt(weelPaySet.getCurrentItemPosition()));
            dismiss();

        }
    }
}
