/*
 * Menu dialog placed at the top right of its window. onCreate sets the content, binds the views
 * with Butter Knife, and then setupWindow sizes the root layout to its content and sets the
 * gravity. Clicking either of the two handled items passes the clicked view to the listener given
 * in the constructor and then dismisses the dialog.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class RideMenuBeiJingDialog extends Dialog {

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

    @BindView(604963758)
    FrameLayout mDialogLayout;
    @BindView(604963795)
    TextView mTvPauseUse;
    @BindView(604963796)
    TextView mTvRefreshCode;
    @BindView(604963797)
    TextView mTvUseHelp;
    @BindView(604963511)
    View line;
    @BindView(604963243)
    View viewLine;

    private Display display;
    private OnViewClickListener listener;

    public RideMenuBeiJingDialog(Context context, OnViewClickListener listener) {
        // The second argument is the theme resource the dialog is created with.
        super(context, 604766378);
        this.listener = listener;
        this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242146);
        ButterKnife.bind(this);

        // Must run after bind, because it uses mDialogLayout, which is null before binding.
        setupWindow();
    }

    private void setupWindow() {
        Window window = getWindow();

        FrameLayout.LayoutParams layoutParms = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams. WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mDialogLayout.setLayoutParams(layoutParms);
        // TOP and RIGHT are combined with a bitwise OR, which anchors the window to the top-right
        // corner.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
    }


    @OnClick({604963799, 604963800})
    public void onViewClicked(View view) {
        // The listener runs before dismiss, so it sees the dialog still showing. A null listener
        // passed to the constructor throws here.
        listener.onViewClick(view);
        dismiss();
    }

    public void showDialog() {
        this.show();
    }

}
