/*
 * Stores its constructor arguments in fields and applies them in onCreate, which the first show()
 * runs: the content is sized to the screen width, the message is parsed as HTML and both buttons
 * are wired. The views kept from onCreate are what the chained setters change, each returning this
 * so they can follow showDialog() in one expression.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.R;

/**
 * Centered prompt with a title, an HTML message and sure / cancel buttons. Both buttons dismiss
 * before telling their listener. The setters that change texts need the views, so call them
 * after showDialog().
 */
public class MessageDialog extends Dialog {
    /**
     * Captured in the constructor from the window manager; onCreate reads its width.
     */
    private final Display mDisplay;
    private final String mTitle;
    private final String mMsg;
    private final boolean mShowCancel;
    private final OnSelectListener mOnSelectListener;
    private OnCancelListener onCancelListener;
    /**
     * Null until onCreate; every text setter below dereferences one of these.
     */
    private TextView mTvMsg;
    private TextView mTvCancel;
    private TextView mTvSure;

    public interface OnSelectListener {
        void OnSureClick();
    }

    /**
     * A separate type from DialogInterface.OnCancelListener, so setOnCancelListener below
     * overloads Dialog's method instead of overriding it.
     */
    public interface OnCancelListener {
        void OnCancelClick();
    }

    public MessageDialog(Context context, String title, String msg, boolean showCancel, OnSelectListener listener) {
        // The second argument is the theme resource id passed on to Dialog.
        super(context, 604766378);
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        mOnSelectListener = listener;
        mDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        LinearLayout layout = findViewById(R.id.dialog_layout);
        // Example: a 1080-pixel-wide display gives (int) (1080 * 0.85) = 918 pixels of width;
        // height follows the content.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        getWindow().setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_title)).setText(mTitle);
        mTvMsg = findViewById(R.id.tv_msg);
        // A null message becomes empty text; markup in it is rendered, not shown literally.
        mTvMsg.setText(Html.fromHtml(mMsg == null ? "" : mMsg));
        mTvCancel = findViewById(R.id.tv_cancel);
        mTvSure = findViewById(R.id.tv_sure);
        // The divider hides together with cancel, so sure stands alone.
        mTvCancel.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        findViewById(R.id.space_line).setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        mTvCancel.setOnClickListener(v -> {
            dismiss();
            if (onCancelListener != null) {
                onCancelListener.OnCancelClick();
            }
        });
        mTvSure.setOnClickListener(v -> {
            dismiss();
            if (mOnSelectListener != null) {
                mOnSelectListener.OnSureClick();
            }
        });
    }

    /**
     * Once show() returns, onCreate has run on the first showing and the views exist.
     */
    public MessageDialog showDialog() {
        show();
        return this;
    }

    /**
     * Fires only from the cancel button, not on back or an outside tap. May be set before showing.
     */
    public MessageDialog setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
        return this;
    }

    public MessageDialog setSureValue(String name) {
        mTvSure.setText(name);
        return this;
    }

    /**
     * Shows the cancel button with this label, also where the dialog was built without it.
     */
    public MessageDialog setCancelValue(String name) {
        mTvCancel.setText(name);
        mTvCancel.setVisibility(View.VISIBLE);
        findViewById(R.id.space_line).setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Also centers the text, so a later setMsgLeft is needed to left-align it again.
     */
    public MessageDialog setMsgValue(String msg) {
        mTvMsg.setText(Html.fromHtml(msg));
        mTvMsg.setGravity(Gravity.CENTER);
        return this;
    }

    /**
     * Plain text with no HTML parsing; gravity is left as it was.
     */
    public MessageDialog setMsgValueNoHtml(String msg) {
        mTvMsg.setText(msg);
        return this;
    }

    public MessageDialog setMsgLeft() {
        mTvMsg.setGravity(Gravity.LEFT);
        return this;
    }
}
