/*
 * Centered dialog with a title, a text field and sure, optional cancel and clear actions, in its
 * own layout. Emoji are stripped as the user types. No input filter is installed, because
 * setEditTextInputSpeChat has an empty body. Sure passes trimmed, non-empty text to
 * OnSelectListener and closes; empty text shows a toast instead. Cancel closes without a callback,
 * and the third click id empties the field.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.utils.StringUtils;

public class EditTextHomeTickDialog extends Dialog {
    private final Display mDisplay;
    @BindView(604963758)
    LinearLayout mDialogLayout;
    @BindView(604963178)
    TextView mTvTitle;
    @BindView(604963782)
    EditText mEtNickName;
    @BindView(604963532)
    TextView mTvCancel;
    @BindView(604963767)
    View mSpaceLine;
    @BindView(604962970)
    TextView mTvSure;
    private String mMsg;
    private String mTitle;
    private OnSelectListener mOnSelectListener;
    private boolean mShowCancel;

    public EditTextHomeTickDialog(Context context, String title, String msg, boolean showCancel, OnSelectListener onSelectListener) {
        super(context, 604766378);
        mOnSelectListener = onSelectListener;
        mTitle = title;
        mMsg = msg;
        mShowCancel = showCancel;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplay = windowManager.getDefaultDisplay();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242140);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        // Sets the card to 85% of the display width with content height, so a 720-pixel display
        // gives 612.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogWindow.setGravity(Gravity.CENTER);
        mTvTitle.setText(mTitle);
        setEditTextInputSpeChat(mEtNickName);
        // The cancel button and its divider are shown or hidden together.
        if (mShowCancel) {
            mTvCancel.setVisibility(View.VISIBLE);
            mSpaceLine.setVisibility(View.VISIBLE);
        } else {
            mTvCancel.setVisibility(View.GONE);
            mSpaceLine.setVisibility(View.GONE);
        }
        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below re-enters this watcher, and the equals check stops the loop once
                // no emoji remain. The cursor goes to the end because setText resets it.
                String editable = mEtNickName.getText().toString();
                String str = StringUtils.filterEmoji(editable);
                if (!editable.equals(str)) {
                    mEtNickName.setText(str);
                    mEtNickName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({604963532, 604962970, 604963783})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 604963532:
                dismiss();
                break;
            case 604962970:
                // With no listener, sure leaves the dialog open and does nothing.
                if (mOnSelectListener != null) {
                    // All-space input trims to empty and only shows a toast.
                    String trim = mEtNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtil.show(604570086);
                    } else {
                        mOnSelectListener.OnSureClick(trim);
                        dismiss();
                    }
                }
                break;
            // Clears the text without closing the dialog or calling the listener.
            case 604963783:
                mEtNickName.setText("");
                break;
        }
    }

    /**
     * Has an empty body, so the field keeps whatever filters its layout gives it.
     */
    public void setEditTextInputSpeChat(EditText editText) {
    }

    public interface OnSelectListener {
        void OnSureClick(String data);
    }
}
