/*
 * Builds and shows one of three notice dialogs, each a new NoticeMessageDialog that differs only
 * by layout resource and, for the ride variant, by title and tips text. The shared instance holds
 * no state, so the caller's listener belongs to that one dialog alone.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;

import com.app.shanghai.metro.R;

public class NoticeMessageUtil {
    /**
     * Created on the first getInstance call and reused after that; nothing else ever assigns it.
     */
    private static NoticeMessageUtil Instance;

    public static NoticeMessageUtil getInstance() {
        if (Instance == null) {
            Instance = new NoticeMessageUtil();
        }
        return Instance;
    }

    public void showChargeBackDialog(Context context, NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog noticeMessageDialog = new NoticeMessageDialog(context, onSelectListener);
        noticeMessageDialog.setLayout(R.layout.notice_chargeback_layout);
        noticeMessageDialog.show();
    }

    public void showRideArreras(Context context, String tittle, String tips, NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog noticeMessageDialog = new NoticeMessageDialog(context, onSelectListener);
        noticeMessageDialog.setLayout(R.layout.notice_transit_layout);
        noticeMessageDialog.show();
        // Title and tips are applied only after show(), and this variant also stops a touch
        // outside the dialog from closing it.
        noticeMessageDialog.setTitle(tittle).setTips(tips).setCanceledOnTouchOutside(false);
    }

    public void continueOpenDialog(Context context, NoticeMessageDialog.OnSelectListener onSelectListener) {
        NoticeMessageDialog noticeMessageDialog = new NoticeMessageDialog(context, onSelectListener);
        noticeMessageDialog.setLayout(R.layout.notice_continueopen_layout);
        noticeMessageDialog.show();
        // Unlike the chargeback variant, a touch outside this dialog does not close it.
        noticeMessageDialog.setCanceledOnTouchOutside(false);
    }
}
