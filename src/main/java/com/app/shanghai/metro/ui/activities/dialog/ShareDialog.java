/*
 * Each button first dismisses the dialog, then reports to the optional listener. share builds an
 * ACTION_SEND intent, either an image stream or plain text. It opens the system chooser from a new
 * task and reports success once the chooser is started.
 */
package com.app.shanghai.metro.ui.activities.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.alipay.mobile.common.share.ShareContent;
import com.app.shanghai.metro.R;

import java.io.FileNotFoundException;

/**
 * Offers to share a content (the screenshot image): "share" hands it to the system's share sheet,
 * "cancel" closes; the listener hears whether it was handed on.
 */
public class ShareDialog extends Dialog {

    public interface OnShareListener {
        void shareListener(boolean isSuccess, String message);
    }

    private final ShareContent content;
    /**
     * May stay null; report then tells no one.
     */
    private OnShareListener shareListener;

    public ShareDialog(Context context, ShareContent content) {
        super(context);
        this.content = content;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        TextView tvShare = findViewById(R.id.tv_share);
        TextView tvCancel = findViewById(R.id.tv_share_cancel);
        tvShare.setOnClickListener(this::share);
        // Cancel reports failure with the core_share_cancelled text as its message.
        tvCancel.setOnClickListener(v -> {
            dismiss();
            report(false, getContext().getString(R.string.core_share_cancelled));
        });
    }

    private void share(View v) {
        // Dismissed before sharing, so the dialog is gone whether or not the share succeeds.
        dismiss();
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            // The image branch needs content type "image" and a non-null imgUrl. imgUrl is read as
            // a file path by insertImage, which throws FileNotFoundException when no file is
            // there.
            if ("image".equals(content.getContentType()) && content.getImgUrl() != null) {
                // The image goes through the media store, whose content address other apps may read.
                String image = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        content.getImgUrl(), "share", null);
                send.setType("image/*");
                // insertImage can return null. Uri.parse(null) then throws, and the catch below
                // reports failure.
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
            } else {
                send.setType("text/plain");
                // Any other content sends imgUrl as text, even when it is null.
                send.putExtra(Intent.EXTRA_TEXT, content.getImgUrl());
            }
            Intent chooser = Intent.createChooser(send, getContext().getString(R.string.core_share));
            // NEW_TASK lets the chooser start even when the dialog's context is not an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(chooser);
            // Success here means only that the chooser was started, not that the user shared.
            report(true, "");
        } catch (FileNotFoundException | RuntimeException e) {
            // The exception's message, possibly null, is passed on as the failure text.
            report(false, e.getMessage());
        }
    }

    private void report(boolean success, String message) {
        if (shareListener != null) {
            shareListener.shareListener(success, message);
        }
    }
}
