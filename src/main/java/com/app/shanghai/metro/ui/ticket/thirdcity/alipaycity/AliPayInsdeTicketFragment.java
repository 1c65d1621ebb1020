/*
 * Shows an interconnection city's code through the QRCode SDK. newInstance puts the merchant in
 * the arguments, and initData reads it back and registers this fragment as the QRCode listener.
 * loadData runs the shared requests, then starts the SDK with the user id and requests the code
 * for merchant.orgID on a worker thread. When that request returns, the code is started on the UI
 * thread unless the fragment was destroyed. The SDK's onBimap and onError callbacks are posted to
 * the UI thread to show the bitmap or the error text. Visibility starts and stops the code, and
 * onDestroy shuts it down.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.alipaycity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.obneto.iafc.intercon.Comm;
import com.obneto.iafc.intercon.QRCode;

import java.util.Date;

/**
 * The ticket tab of an interconnection city (a merchant with isInterconnection): the shared
 * third-city flows plus the interconnection SDK's code for the merchant's platform (its orgID;
 * Qingdao through the SDK's QDMetroService) and its errors.
 */
public class AliPayInsdeTicketFragment extends OtherCityTicketFragment implements QRCode.GetQrCodeListener {

    /**
     * The key newInstance writes and initData reads.
     */
    private static final String ARG_MERCHANT = "merchant";

    private QrMarchant merchant;
    /**
     * One SDK code object per fragment. Its listener is set in initData.
     */
    private final QRCode qrCode = new QRCode();
    private ImageView imgCode;
    /**
     * Set in onDestroy and checked when the background request returns, so a late reply does not
     * start the code of a fragment that is already gone.
     */
    private volatile boolean destroyed;

    public static AliPayInsdeTicketFragment newInstance(QrMarchant merchant) {
        AliPayInsdeTicketFragment fragment = new AliPayInsdeTicketFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_MERCHANT, merchant);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle arguments) {
        // Null arguments leave merchant null. loadData then skips the SDK, and the name stays
        // empty.
        merchant = arguments != null ? (QrMarchant) arguments.getSerializable(ARG_MERCHANT) : null;
        qrCode.setListener(this);
    }

    @Override
    protected QrMarchant currentCity() {
        // Returning merchant makes the inherited initView use the merchant passed in, not the
        // app's current city.
        return merchant;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Replaces the merchantName set by super.initView with the merchant's orgName.
        tvCityName.setText(merchant != null ? merchant.orgName : "");
        // Clears the inherited notice. It is later filled with SDK error text, if any.
        tvNotice.setText("");
        imgCode = view.findViewById(R.id.img_city_code);
    }

    @Override
    public void loadData() {
        super.loadData();
        if (merchant == null) {
            return;
        }
        // The SDK is set up with the user id before any getQRCode call.
        Comm.initSDK(activity, AppUserInfoUitl.getInstance().getUserId());
        // the SDK asks its server and the payment app: not on the main thread
        new Thread(() -> {
            // This call blocks while the SDK works, so it stays off the main thread.
            qrCode.getQRCode(activity, merchant.orgID, "", "");
            // start() is posted back to the UI thread, and skipped if onDestroy ran while the
            // request was pending.
            activity.runOnUiThread(() -> {
                if (!destroyed) {
                    qrCode.start();
                }
            });
        }).start();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (visible) {
            // Starts or stops the code along with the carousel that super handles.
            qrCode.start();
        } else {
            qrCode.stop();
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set first, so a start still waiting on the UI thread is skipped after
        // destory().
        destroyed = true;
        qrCode.destory();
        super.onDestroy();
    }

    @Override
    public void onError(String errorCode, String desc) {
        // SDK callbacks may arrive off the main thread, so views are touched only inside
        // runOnUiThread. imgCode is still null before initView.
        activity.runOnUiThread(() -> {
            if (imgCode != null) {
                imgCode.setImageDrawable(null);
                tvNotice.setText(desc);
            }
        });
    }

    /**
     * State changes are not used here.
     */
    @Override
    public void onStateChange(int state) {
    }

    @Override
    public void onBimap(Bitmap qrBitmap, String cardConfig) {
        activity.runOnUiThread(() -> {
            if (imgCode != null) {
                imgCode.setImageBitmap(qrBitmap);
                imgCode.setVisibility(View.VISIBLE);
                // Removes any earlier error text once a code image arrives.
                tvNotice.setText("");
            }
        });
    }

    /**
     * Door events are not used here.
     */
    @Override
    public void OpenDoorSuccess(String stationNo, String lineNo, int doorType, String deviceId, String deviceName,
                                int errCode, boolean isOpen, Date time) {
    }
}
