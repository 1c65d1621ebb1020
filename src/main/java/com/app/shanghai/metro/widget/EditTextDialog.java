/*
 * Centered dialog with a title, one text field and sure and optional cancel buttons. The field
 * accepts input through a NameLengthFilter and has emoji stripped as the user types. Sure trims
 * the text: empty text shows a toast and keeps the dialog open, while other text goes to
 * OnSelectListener and the dialog closes. Cancel closes without any callback.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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
import com.app.shanghai.metro.utils.NameLengthFilter;
import com.app.shanghai.metro.utils.StringUtils;

public class EditTextDialog extends Dialog {
    /**
     * Default display captured at construction, used to size the dialog card.
     */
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

    public EditTextDialog(Context context, String title, String msg, boolean showCancel, OnSelectListener onSelectListener) {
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
        setContentView(604242139);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        Window dialogWindow = getWindow();
        // Sets the card to 85% of the display width, so a 1080-pixel display gives 918, with
        // height following content.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (mDisplay.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialogWindow.setGravity(Gravity.CENTER);
        mTvTitle.setText(mTitle);
        setEditTextInputSpeChat(mEtNickName);
        // The cancel button and its divider are shown or hidden as a pair.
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
                // Rechecks the whole text rather than the changed range, so emoji pasted anywhere
                // are removed.
                String editable = mEtNickName.getText().toString();
                String str = StringUtils.filterEmoji(editable);
                if (!editable.equals(str)) {
                    // setText fires this watcher again, but the second pass finds nothing to
                    // strip, so the equals check ends the recursion. The cursor is moved to the
                    // end because setText resets it.
                    mEtNickName.setText(str);
                    mEtNickName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @OnClick({604963532, 604962970})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 604963532:
                dismiss();
                break;
            case 604962970:
                // Without a listener, sure does nothing and the dialog stays open.
                if (mOnSelectListener != null) {
                    // Whitespace is trimmed before the empty check, so an all-space entry counts
                    // as empty and shows a toast.
                    String trim = mEtNickName.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastUtil.show(604570086);
                    } else {
                        mOnSelectListener.OnSureClick(trim);
                        dismiss();
                    }
                }
                break;
        }
    }

    public void setEditTextInputSpeChat(EditText editText) {
        InputFilter[] filters = new InputFilter[1];
        // setFilters replaces any filters the field already had with this single one, built with
        // 16.
        filters[0] = new NameLengthFilter(16);
        editText.setFilters(filters);
    }

    /**
     * Receives the trimmed, non-empty text entered when sure is clicked.
     */
    public interface OnSelectListener {
        void OnSureClick(String data);
    }
}
