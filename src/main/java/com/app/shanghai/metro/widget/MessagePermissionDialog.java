/*
 * Shows a centred permission-notice dialog with a title, an HTML message, an optional tips line
 * and cancel and confirm buttons, and can close itself after a visible ten-second countdown. A
 * constructor stores the texts, flags and listener. The views exist only after show() triggers
 * onCreate, which inflates either the caller's layout or the default one, binds the fields through
 * ButterKnife and applies the stored values in initView, so the chained setters need a created
 * dialog. Each button dismisses the dialog before calling its listener, and the countdown
 * subscription is disposed when the window detaches.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.R;
import com.app.shanghai.library.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 权限说明弹窗
 */
public class MessagePermissionDialog extends Dialog {

    /**
     * Default display of the creating context, read once in each constructor and used to size the
     * dialog from the screen width.
     */
    private final Display mDisplay;
    /**
     * The annotated view fields are filled by ButterKnife.bind in onCreate and stay null until the
     * dialog has been created.
     */
    @BindView(R.id.dialog_layout)
    LinearLayout mDialogLayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_msg)
    TextView mTvMsg;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    /**
     * Stored by the constructors and applied in initView; mMsg is rendered as HTML there.
     */
    private String mTitle;
    private String mMsg;
    /**
     * Replaces the confirm button text only when non-null, and only the constructor that takes it
     * sets it.
     */
    private String buttonText;
    private boolean mShowCancel;
    private Context mContext;
    private OnSelectListener mOnSelectListener;

    /**
     * When true, initView starts the self-dismissing countdown; only the second constructor sets
     * it.
     */
    private boolean showSplash;
    /**
     * Looked up by id only for the default layout, so it stays null when a custom layoutId is
     * given.
     */
    TextView tvSecond;
    /**
     * Handle of the countdown subscription, kept so onDetachedFromWindow can stop the timer.
     */
    private Disposable disposable;
    /**
     * Zero selects the default layout; only the third constructor sets a non-zero id.
     */
    private int layoutId;

    public MessagePermissionDialog(Context context, String title, String msg, boolean showCancel,
                                   OnSelectListener listener) {
        super(context, 604766378);
        mOnSelectListener = listener;
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public MessagePermissionDialog(Context context, String title, String msg, boolean showCancel, boolean showSplash, OnSelectListener listener) {
        super(context, 604766378);
        this.showSplash = showSplash;
        mOnSelectListener = listener;
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * @param layoutId 指定dialog布局文件
     */
    public MessagePermissionDialog(Context context, String title, String msg, boolean showCancel, OnSelectListener selectListener, int layoutId) {
        super(context, 604766378);
        mOnSelectListener = selectListener;
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        this.layoutId = layoutId;
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public MessagePermissionDialog(Context context, String title, String msg, String buttonText, boolean showCancel, OnSelectListener listener) {
        super(context, 604766378);
        mOnSelectListener = listener;
        mTitle = title;
        mMsg = msg;
        this.buttonText = buttonText;
        mShowCancel = showCancel;
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A caller-supplied layout must still contain every id that ButterKnife binds, or binding
        // fails when the dialog is created.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(604242131);
        }
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (layoutId == 0) {
            tvSecond = findViewById(R.id.tv_second);
        }
        Window window = getWindow();
        // Width is 85% of the display width and height is that width divided by 0.67; on a
        // 1080-pixel-wide display this gives (int) 918.0 = 918 wide and (int) (918 / 0.67) = 1370
        // high.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85),
                (int) ((int) (mDisplay.getWidth() * 0.85) / 0.67)));
        window.setGravity(Gravity.CENTER);
        mTvTitle.setText(mTitle);
        mTvMsg.setText(Html.fromHtml(mMsg));
        if (buttonText != null)
            mTvSure.setText(buttonText);
        if (showSplash)
            splashTime();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                // Cancel uses the separately set cancel listener, not the OnSelectListener from
                // the constructor; with none set, the button only closes the dialog.
                if (onCancelListener != null) {
                    onCancelListener.OnCancelClick();
                }
                break;
            case R.id.tv_sure:
                dismiss();
                if (mOnSelectListener != null) {
                    mOnSelectListener.OnSureClick();
                }
                break;
        }
    }

    /**
     * These setters touch bound views directly and so must run after the dialog is shown; before
     * that the fields are null.
     */
    public MessagePermissionDialog setCancelValue(String name) {
        mTvCancel.setText(name);
        return this;
    }

    public MessagePermissionDialog setCancelColor() {
        mTvCancel.setTextColor(getContext().getResources().getColor(604897390));
        return this;
    }

    /**
     * The nested OnCancelListener type hides DialogInterface.OnCancelListener, so
     * setOnCancelListener below overloads Dialog's method and receives only cancel-button taps,
     * not back-key or outside-touch cancellation.
     */
    private OnCancelListener onCancelListener;

    public MessagePermissionDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public MessagePermissionDialog setSureColor() {
        mTvSure.setTextColor(getContext().getResources().getColor(R.color.font_gray_8));
        return this;
    }

    public MessagePermissionDialog setSureColorThirdOpen() {
        mTvSure.setTextColor(getContext().getResources().getColor(604897615));
        return this;
    }

    /**
     * Unlike the other setters this one checks for null, so calling it before creation does
     * nothing; it also re-centres the text.
     */
    public MessagePermissionDialog setMsgValue(String msg) {
        if (mTvMsg != null) {
            mTvMsg.setText(Html.fromHtml(msg));
            mTvMsg.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public MessagePermissionDialog setMsgLeft() {
        mTvMsg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Left and right padding are fixed at 25 dp converted to pixels, while top and bottom are
     * taken as raw pixels.
     */
    public MessagePermissionDialog setMsgPadding(int top, int bottom) {
        mTvMsg.setPadding(DensityUtil.dip2px(mContext, 25.0F), top, DensityUtil.dip2px(mContext, 25.0F), bottom);
        return this;
    }

    public MessagePermissionDialog setMsgValueNoHtml(String msg) {
        mTvMsg.setText(msg);
        return this;
    }

    public MessagePermissionDialog setTvSureStyle() {
        mTvSure.getPaint().setFakeBoldText(true);
        return this;
    }

    public MessagePermissionDialog setTitleVisible(int visible) {
        mTvTitle.setVisibility(visible);
        return this;
    }

    /**
     * The tips line is made visible only through this call.
     */
    public MessagePermissionDialog setTipsValue(String value) {
        tvTips.setText(Html.fromHtml(value));
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Returning this lets setters be chained after show(), once the views exist.
     */
    public MessagePermissionDialog showDialog() {
        show();
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so no later text update or dismiss runs after the window is gone;
        // stays null when no countdown was started.
        if (disposable != null)
            disposable.dispose();
    }

    public interface OnSelectListener {
        void OnSureClick();
    }

    public interface OnCancelListener {
        void OnCancelClick();
    }


    public Context getLocalContext() {
        return mContext;
    }

    /**
     * Counts down on the main thread and dismisses at the end: interval emits 0, 1, 2, ...
     * starting at once, take keeps eleven values and the map turns them into 10, 9, ..., 0, so the
     * last value shows after ten seconds and onComplete follows. Needs tvSecond, so only the
     * default layout and a created dialog work.
     */
    public void splashTime() {
        tvSecond.setVisibility(View.VISIBLE);
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .map(aLong -> 10 - aLong)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long values) {
                        // The string resource is a format that receives the remaining seconds as
                        // its argument.
                        tvSecond.setText(String.format(getContext().getString(604569890), values));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        dismiss();
                    }
                });
    }
}
