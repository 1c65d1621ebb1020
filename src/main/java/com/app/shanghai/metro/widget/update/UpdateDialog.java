/*
 * Fills the shared dialog_message layout from a ClientUpgradeRes and relabels its two buttons. On
 * update now it looks up UpdateServices from the framework's micro application context, starts the
 * download with the result's URL and full MD5, then gives the result to the service's retry cache.
 */
package com.app.shanghai.metro.widget.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.app.shanghai.metro.R;

/**
 * Offers the new version of an upgrade check: its version and notes, "update now" hands the
 * download to the platform's upgrade service, "later" only closes.
 */
public class UpdateDialog extends Dialog {
    private final ClientUpgradeRes upgradeRes;

    public UpdateDialog(Context context, ClientUpgradeRes upgradeRes) {
        super(context, 604766378);
        this.upgradeRes = upgradeRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        getWindow().setGravity(Gravity.CENTER);
        ((TextView) findViewById(R.id.tv_title)).setText(getContext().getString(R.string.update_title, upgradeRes.upgradeVersion));
        // The notes carry "\n" as two characters; they become line breaks.
        String memo = TextUtils.isEmpty(upgradeRes.guideMemo) ? "" : upgradeRes.guideMemo.replaceAll("\\\\n", "\n");
        ((TextView) findViewById(R.id.tv_msg)).setText(memo);
        // The layout's cancel and sure views are reused as the later and update now buttons.
        TextView later = findViewById(R.id.tv_cancel);
        later.setText(R.string.update_later);
        later.setOnClickListener(v -> dismiss());
        TextView now = findViewById(R.id.tv_sure);
        now.setText(R.string.update_now);
        now.setOnClickListener(v -> {
            // Dismissal happens first, so the dialog is gone even if the service lookup or a
            // service call throws.
            dismiss();
            UpdateServices service = (UpdateServices) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                    .getExtServiceByInterface(UpdateServices.class.getName());
            Bundle optionData = new Bundle();
            // The version rides along as option data under the key update_version.
            optionData.putString("update_version", upgradeRes.upgradeVersion);
            service.update(upgradeRes.downloadURL, upgradeRes.fullMd5, false, optionData);
            // Called after update, with the whole upgrade result rather than selected fields.
            service.updateCacheJustForRetry(upgradeRes);
        });
    }
}
