/*
 * Shows a centred privacy-notice dialog that an outside tap cannot close. Its message lists the
 * permissions requested and contains a tappable policy link that opens a web page. The single
 * constructor stores the title, cancel flag and listener; onCreate inflates the layout, binds the
 * views through ButterKnife and calls initView, which builds the spanned text and shows or hides
 * the cancel button together with its divider. Confirm dismisses and notifies the listener, while
 * cancel only notifies it and leaves the dialog open. An optional ten-second countdown can dismiss
 * it, and its subscription is disposed on detach.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 隐私政策弹窗
 */
public class MessagePrivacyDialog extends Dialog {

    private final Display mDisplay;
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
    /**
     * Divider shown and hidden together with the cancel button.
     */
    @BindView(R.id.space_line)
    View mSpaceLine;
    @BindView(R.id.tv_sure)
    TextView mTvSure;
    private String mTitle;
    private String buttonText;
    private boolean mShowCancel;
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    /**
     * Re-read from shared preferences under key loginType, default false, on every initView run.
     */
    private boolean isNewUser;
    private boolean showSplash;
    /**
     * Looked up by id only when the default layout is used; splashTime needs it.
     */
    TextView tvSecond;
    private Disposable disposable;
    private int layoutId;

    public MessagePrivacyDialog(Context context, String title, boolean showCancel, OnSelectListener listener) {
        super(context, 604766378);
        mOnSelectListener = listener;
        mTitle = title;
        mShowCancel = showCancel;
        mContext = context;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setContentView(604242132);
        }
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        isNewUser = SharePreferenceUtils.getBoolean("loginType", false);
        // This blocks only outside taps; back-key cancellation is governed separately by
        // setCancelable.
        setCanceledOnTouchOutside(false);
        if (layoutId == 0) {
            tvSecond = findViewById(R.id.tv_second);
        }
        Window window = getWindow();
        // Width is 85% of the display width, e.g. 918 pixels on a 1080-pixel display; the height
        // wraps content so the long message decides it.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.CENTER);
        // An empty or null buttonText keeps the layout's own confirm text.
        if (!TextUtils.isEmpty(buttonText)) {
            mTvSure.setText(buttonText);
        }
        mTvTitle.setText(mTitle);
        // The message is joined from fixed segments in order; segments three to seven run together
        // with no separator, and only segments ending in a newline start a new line.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String one = "感谢您下载并安装Metro大都会APP！\n";
        String two = "为了保障客户端的正常运行以及能够向您提供更全面的功能服务，我们将可能向系统申请以下权限：";
        String three = "申请手机设备信息，用于数据统计，通知消息等；";
        String four = "申请外部存储权限，用于存储二维码乘车信息；";
        String five = "向系统申请语音功能，方便您语音搜索出行目的地；";
        String six = "向系统申请图片权限，用于设置头像；";
        String seven = "申请位置服务，为您推荐周边最近地铁车站信息及提示您切换至当前城市地铁二维码。";
        String eight = "以上权限都是系统公开权限。\n";
        String nine = "如您想开启或关闭相关权限，您可在手机设置中更改状态。\n";
        String ten = "在使用我们的产品前，请务必仔细阅读《大都会隐私政策协议》。";
        builder.append(one)
                .append(two)
                .append(three).append(four).append(five).append(six).append(seven)
                .append(eight)
                .append(nine)
                .append(ten);
        // 可点击区间为书名号括起的隐私政策名称
        builder.setSpan(new NoUnderLineClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A tap on the linked characters opens the policy page through Navigator.
                Navigator.openWebPage(mContext, "", "http://docs.transit.example/privacy");
            }
        }, 244, 255, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The span offsets passed to setSpan are absolute character positions in the joined text,
        // so editing any segment before the last shifts the link onto other characters;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        mTvMsg.setText(builder);
        // Colour painted behind the link while it is pressed.
        mTvMsg.setHighlightColor(mContext.getResources().getColor(604897623));
        // Without LinkMovementMethod the TextView does not pass taps on to the clickable span.
        mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // The divider follows the cancel button so no stray line remains when cancel is hidden.
        if (mShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
            mSpaceLine.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mSpaceLine.setVisibility(View.GONE);
        }
        if (showSplash)
            splashTime();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (mOnSelectListener != null) {
                    mOnSelectListener.OnCancelClick();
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
     * These setters write to bound views and must run after the dialog is created, when the fields
     * are no longer null.
     */
    public MessagePrivacyDialog setCancelValue(String name) {
        mTvCancel.setText(name);
        return this;
    }

    public MessagePrivacyDialog setCancelColor() {
        mTvCancel.setTextColor(getContext().getResources().getColor(604897390));
        return this;
    }

    public MessagePrivacyDialog setSureValue(String name) {
        mTvSure.setText(name);
        return this;
    }

    public MessagePrivacyDialog setSureColor() {
        mTvSure.setTextColor(getContext().getResources().getColor(R.color.font_gray_8));
        return this;
    }

    public MessagePrivacyDialog setSureColorThirdOpen() {
        mTvSure.setTextColor(getContext().getResources().getColor(604897615));
        return this;
    }

    /**
     * Only this setter checks for null, so before creation it silently does nothing; it also
     * re-centres the text.
     */
    public MessagePrivacyDialog setMsgValue(String msg) {
        if (mTvMsg != null) {
            mTvMsg.setText(Html.fromHtml(msg));
            mTvMsg.setGravity(Gravity.CENTER);
        }
        return this;
    }

    public MessagePrivacyDialog setMsgLeft() {
        mTvMsg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Left and right padding are 25 dp converted to pixels; top and bottom are used as raw pixels.
     */
    public MessagePrivacyDialog setMsgPadding(int top, int bottom) {
        mTvMsg.setPadding(DensityUtil.dip2px(mContext, 25.0F), top, DensityUtil.dip2px(mContext, 25.0F), bottom);
        return this;
    }

    public MessagePrivacyDialog setMsgValueNoHtml(String msg) {
        mTvMsg.setText(msg);
        return this;
    }

    public MessagePrivacyDialog setTvSureStyle() {
        mTvSure.getPaint().setFakeBoldText(true);
        return this;
    }

    public MessagePrivacyDialog setTitleVisible(int visible) {
        mTvTitle.setVisibility(visible);
        return this;
    }

    /**
     * The tips line becomes visible only through this call.
     */
    public MessagePrivacyDialog setTipsValue(String value) {
        tvTips.setText(Html.fromHtml(value));
        tvTips.setGravity(Gravity.CENTER);
        tvTips.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * show() creates the dialog on its first call and onCreate already runs initView, so on that
     * call initView runs twice, re-reading the preference and rebuilding the message each time.
     */
    public MessagePrivacyDialog showDialog() {
        show();
        initView();
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the countdown so its updates and final dismiss do not run after detach; stays null
        // when no countdown started.
        if (disposable != null)
            disposable.dispose();
    }

    /**
     * OnCancelClick is called with the dialog still showing, OnSureClick after it has been
     * dismissed.
     */
    public interface OnSelectListener {
        void OnCancelClick();

        void OnSureClick();
    }

    public Context getLocalContext() {
        return mContext;
    }

    /**
     * Emits 10 down to 0 once a second on the main thread, eleven values over ten seconds, then
     * dismisses in onComplete; tvSecond must have been found, so the default layout and a created
     * dialog are needed.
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
    /**
     * Inner rather than static so it can read the dialog's context; its own onClick does nothing,
     * and the anonymous subclass in initView supplies the action.
     */
    public class NoUnderLineClickableSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
        }
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Link text takes a colour resource and drops the underline that ClickableSpan draws
            // by default.
            ds.setColor(mContext.getResources().getColor(604897322));
            ds.setUnderlineText(false);
        }
    }
}
