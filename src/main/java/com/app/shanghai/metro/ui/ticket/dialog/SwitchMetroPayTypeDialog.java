/*
 * Shows a full-width dialog listing pay types in a RecyclerView. Each row shows a name, a logo, an
 * open button for unopened types, and a marker for the type stored as current in AppUserInfoUitl.
 * Tapping an opened row reports it through OnPayTypeSelectedListener. Tapping the open button on
 * an unopened row starts the opening screen, with a number chosen from the type code. Tapping the
 * switch text asks the listener to close. The adapter exists only after onCreate, so setPayTypes
 * has an effect only from then on.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.checker.ActivityChecker;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SwitchMetroPayTypeDialog extends Dialog  implements View.OnClickListener {
    /**
     * Expected to be a BaseActivity, because onCreate casts it to read the display height.
     */
    private Context context;
    /**
     * May be null; each callback checks it before calling.
     */
    private OnPayTypeSelectedListener listener;
    /**
     * Stays null until initViews runs from onCreate; setPayTypes checks for that.
     */
    private BaseQuickAdapter<MetropayType, BaseViewHolder> adapter;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_close)
    View viewClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    public SwitchMetroPayTypeDialog(Context context, OnPayTypeSelectedListener listener) {
        super(context, R.style.MetroDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.fregment_switch_paytype, null));
        // Binding must follow setContentView so the annotated views exist before initViews
        // attaches listeners to them.
        ButterKnife.bind(this);
        // Replaces the theme's window background with a transparent one.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = getWindow();
        window.setWindowAnimations(R.style.CustomDialogAnimation);
        //设置窗口高度为包裹内容
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Sets the vertical offset to the full display height, in pixels, read through the Display
        // getHeight API.
        lp.y = ((BaseActivity) context).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        onWindowAttributesChanged(lp);

        // Runs after ButterKnife.bind because it calls methods on ivClose, viewClose and
        // recyclerView.
        initViews();


    }

    private void initViews() {
        ivClose.setOnClickListener(this);
        viewClose.setOnClickListener(this);

        // BaseQuickAdapter inflates item_switch_paytype for each row and calls convert, which
        // delegates to bindPayType.
        adapter = new BaseQuickAdapter<MetropayType, BaseViewHolder>(R.layout.item_switch_paytype) {
            @Override
            protected void convert(BaseViewHolder helper, MetropayType item) {
                bindPayType(helper, item);
            }

            protected void bindPayType(BaseViewHolder baseViewHolder, MetropayType metropayType) {
                baseViewHolder.setText(R.id.tv_channel_name, metropayType.configName);
                ImageView imageView = baseViewHolder.getView(R.id.iv_channel);
                // Registering both child ids routes taps on them to the OnItemChildClickListener
                // below instead of the row click listener.
                baseViewHolder.addOnClickListener(R.id.btn_bind).addOnClickListener(R.id.tv_switch);
                // Glide loads the logo into the row's image view using the adapter's mContext.
                Glide.with(mContext).load(metropayType.logo).into(imageView);

                // The open button is shown only for pay types that are not yet opened.
                if (metropayType.isOpen) {
                    baseViewHolder.setVisible(R.id.btn_bind, false);
                } else {
                    baseViewHolder.setVisible(R.id.btn_bind, true);
                }


                // Compares the stored pay type with this row's code. The matching row shows both
                // the current label and the checkbox; all other rows hide them.
                if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), metropayType.code)) {
                    baseViewHolder.setVisible(R.id.tv_current_pay, true);
                    baseViewHolder.setVisible(R.id.iv_checkbox, true);
                } else {
                    baseViewHolder.setVisible(R.id.tv_current_pay, false);
                    baseViewHolder.setVisible(R.id.iv_checkbox, false);
                }

            }


        };

        // Row taps on unopened types are ignored. An opened type is passed to the listener, and
        // the dialog does not dismiss itself here.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MetropayType pay = (MetropayType) adapter.getItem(position);
                if (pay.isOpen) {
                    if (listener != null) {
                        listener.onPayTypeSelected(pay);
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MetropayType pay = (MetropayType) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.btn_bind: {
                        // Maps the code to the startOpenSureActivity argument: unionmetropay gives 2,
                        // wechatmetropay gives 3, any other code gives 1. A restricted account
                        // gets a toast and no navigation.
                        if (pay != null && pay.code != null) {
                            if (pay.code.equals("unionmetropay")) {
                                // Each branch applies the same guards: an opened type does
                                // nothing, and a restricted account stops before navigation.
                                if(!pay.isOpen) {
                                    if (ActivityChecker.isRestricted(context)) {
                                        ToastUtil.show(context.getString(R.string.do_operator_need_sms_code));
                                        return;
                                    }
                                    Navigator.startOpenSureActivity(context, 2);
                                }

                            } else if (pay.code.equals("wechatmetropay")) {
                                if(!pay.isOpen) {
                                    if (ActivityChecker.isRestricted(context)) {
                                        ToastUtil.show(context.getString(R.string.do_operator_need_sms_code));
                                        return;
                                    }
                                    Navigator.startOpenSureActivity(context, 3);
                                }

                            }else {
                                if(!pay.isOpen) {
                                    if (ActivityChecker.isRestricted(context)) {
                                        ToastUtil.show(context.getString(R.string.do_operator_need_sms_code));
                                        return;
                                    }
                                    Navigator.startOpenSureActivity(context, 1);
                                }
                            }

                        }
                        break;
                    }

                    // The switch text selects nothing itself; it only hands control to the
                    // listener's onCloseRequested.
                    case R.id.tv_switch: {

                        if(listener!=null){
                            listener.onCloseRequested();
                        }

                        break;
                    }
                }
            }
        });
        // Rows are laid out in a vertical list with a HorizontalDivider between them.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDivider(context));
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // Only ivClose and viewClose are registered with this listener, so any click that reaches
        // it closes the dialog.
        dismiss();
    }


    /**
     * Implemented by the host. onPayTypeSelected receives only opened types, and onCloseRequested
     * is fired by the switch text.
     */
    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(MetropayType payType);
        void onCloseRequested();
    }

    /**
     * Replaces the whole list. A call made before onCreate, while adapter is still null, is
     * dropped.
     */
    public void setPayTypes(ArrayList<MetropayType> payTypes) {
        if (adapter != null) {
            adapter.setNewData(payTypes);
        }
    }
}
