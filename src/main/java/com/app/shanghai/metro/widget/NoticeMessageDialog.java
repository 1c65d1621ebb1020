/*
 * Lets the caller pick the content layout with setLayout, defaulting to notice_transit_layout, and
 * inflates it in onCreate, where tv_sure and tv_cancel are bound to the single listener. setTitle
 * and setTips fill views of that inflated layout.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;

/**
 * Notice in one of the notice layouts (set before show): a title, tips and sure / cancel buttons.
 * Both buttons dismiss before telling the listener.
 */
public class NoticeMessageDialog extends Dialog {
    private final OnSelectListener mOnSelectListener;
    /**
     * Read only in onCreate, so setLayout must come before the first show.
     */
    private int layoutId = R.layout.notice_transit_layout;

    public interface OnSelectListener {
        void OnSureClick();

        void OnCancelClick();
    }

    public NoticeMessageDialog(Context context, OnSelectListener onSelectListener) {
        super(context, 604766378);
        mOnSelectListener = onSelectListener;
    }

    public void setLayout(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        getWindow().setGravity(Gravity.CENTER);
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            dismiss();
            if (mOnSelectListener != null) {
                mOnSelectListener.OnSureClick();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (mOnSelectListener != null) {
                mOnSelectListener.OnCancelClick();
            }
        });
    }

    /**
     * Overloads Dialog.setTitle(CharSequence); a String argument selects this one, which needs the
     * layout's tv_title and so works only after creation.
     */
    public NoticeMessageDialog setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public NoticeMessageDialog setTips(String tips) {
        // The tips view is made visible whenever tips are given, whatever visibility the layout
        // starts it with.
        TextView tvTips = findViewById(R.id.tv_tips);
        tvTips.setText(tips);
        tvTips.setVisibility(View.VISIBLE);
        return this;
    }
}
