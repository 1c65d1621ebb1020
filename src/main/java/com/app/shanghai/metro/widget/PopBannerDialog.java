/*
 * Pops up a banner image loaded with Glide inside a box sized from the default display. After the
 * constructor stores the URLs, the listener and the display, onCreate inflates the layout, binds
 * the views and then sizes the box and starts the image load. Tapping the image notifies the
 * listener and then closes the dialog, and tapping the close icon only closes it.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.R;
import com.bumptech.glide.Glide;

public class PopBannerDialog extends Dialog {

    @BindView(R.id.dialog_layout)
    LinearLayout mDialogLayout;
    @BindView(R.id.img_banner)
    ImageView mImgBanner;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    private Context mContext;
    /**
     * Captured in the constructor so that initView can size the dialog from the screen dimensions.
     */
    private Display mDisplay;
    private OnSelectListener mOnSelectListener;
    private String mImgUrl;
    private String mClickUrl;

    public PopBannerDialog(Context context, String imgUrl, String clickUrl, OnSelectListener onSelectListener) {
        super(context, R.style.radius_dialog);
        this.mContext = context;
        this.mImgUrl = imgUrl;
        this.mClickUrl = clickUrl;
        this.mOnSelectListener = onSelectListener;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
        // With cancel turned off, the back key does not close the dialog, so the two clickable
        // views are the only way out.
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_banner_layout);
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        Window window = getWindow();
        // The box takes 85% of the display width and 80% of its height, cut to ints; on a
        // 1080x1920 display that is 918x1536 pixels.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), (int) (mDisplay.getHeight() * 0.8));
        mDialogLayout.setLayoutParams(lp);
        window.setGravity(Gravity.CENTER);

        // default_banner is both the placeholder and the error image. The image comes from
        // whatever mImgUrl the caller gave.
        Glide.with(mContext).load(mImgUrl).placeholder(R.mipmap.default_banner).error(R.mipmap.default_banner).into(mImgBanner);
    }

    public interface OnSelectListener {
        void OnImageClick();
    }

    @OnClick({R.id.img_banner, R.id.img_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_banner:
                // The listener runs before dismiss(), so its code still sees the dialog as
                // showing.
                mOnSelectListener.OnImageClick();
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
        }
    }
}
