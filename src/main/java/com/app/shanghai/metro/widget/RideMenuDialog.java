/*
 * Pops up a ride menu in the top-right corner at its content size, with six tappable items. Each
 * tap hands the tapped view to the listener, which tells the items apart, and then closes the
 * menu. Whether the v_bom item and its divider show is decided by setBomGone() from the isHide
 * flag and from the state held by AppUserInfoUitl. To apply that decision, callers set the flag
 * with setBomGone(boolean) and then open the menu with showDialog().
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

public class RideMenuDialog extends Dialog {

    @BindView(R.id.dialog_layout)
    FrameLayout mDialogLayout;
    @BindView(R.id.tv_pause_use)
    TextView mTvPauseUse;
    @BindView(R.id.tv_refresh_code)
    TextView mTvRefreshCode;
    @BindView(R.id.tv_use_help)
    TextView mTvUseHelp;
    @BindView(R.id.v_bom)
    TextView vBom;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_hometick)
    TextView tvHometick;
    private Display mDisplay;
    private OnSelectListener mOnSelectListener;

    /**
     * Set through setBomGone(boolean); when true, the v_bom item stays hidden whatever the other
     * state is.
     */
    private boolean isHide;

    private boolean isShowQrCode;

    public RideMenuDialog(Context context, OnSelectListener onSelectListener) {
        super(context, R.style.radius_dialog);
        this.mOnSelectListener = onSelectListener;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_ride_layout);
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        Window window = getWindow();
        // Wrap-content size together with top-right gravity places the menu near the corner
        // instead of centring it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialogLayout.setLayoutParams(lp);
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    public interface OnSelectListener {
        void OnSureClick(View view);
    }

    @OnClick({R.id.tv_pause_use,R.id.tv_refresh_code, R.id.tv_use_help, R.id.v_bom,R.id.tv_hometick, R.id.v_on})
    public void onViewClicked(View view) {
        // The tapped view is passed unchanged, so the listener must switch on its id to know which
        // item was chosen.
        mOnSelectListener.OnSureClick(view);
        dismiss();
    }

    /**
     * v_bom and its divider are hidden when isHide is set, when the family page flag is on, or
     * when the current QR code index is 98 or 99; otherwise both are shown. The views must already
     * be bound, so this must run after the dialog has been created.
     */
    public void setBomGone() {
        if (isHide) {
            vBom.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            if (AppUserInfoUitl.getInstance().isCurrentFamilyPage) {
                vBom.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            } else {
                if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
                    vBom.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                } else {
                    vBom.setVisibility(View.VISIBLE);
                    line.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void setBomGone(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * show() comes first because it runs onCreate, which binds vBom and line; on a first show,
     * calling setBomGone() earlier would reach unbound views.
     */
    public void showDialog() {
        show();
        setBomGone();
    }

    public void setShowQrCode(boolean showQrCode) {
        isShowQrCode = showQrCode;
    }
}
