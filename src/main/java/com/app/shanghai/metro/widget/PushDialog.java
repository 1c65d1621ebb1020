/*
 * Shows a push message as a banner across the top of the screen, without dimming, with the
 * message's title and content. onCreate inflates and binds the layout, sizes and places the
 * window, then initViews fills the text and starts a countdown that closes the dialog on its own.
 * The detail link opens the screen that Navigator builds for the message, and the close icon only
 * closes the dialog.
 */
package com.app.shanghai.metro.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.bean.PushMsgBean;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;

public class PushDialog extends Dialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    private Context context;
    private PushMsgBean pushMsg;

    /**
     * pushMsg must be non-null by onCreate, because initViews reads its fields without a check.
     */
    public PushDialog(@NonNull Context context, PushMsgBean pushMsg) {
        super(context, R.style.transparentDialog);
        this.pushMsg = pushMsg;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflate = getLayoutInflater().inflate(R.layout.push_layout, null);
        setContentView(inflate);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Clearing the dim flag leaves the screen behind the banner at full brightness while it
        // shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The width is 90% of the screen width and the height a fixed 110dp; on a 1080-pixel-wide
        // screen at 3x density that gives 972x330 pixels.
        int layoutWidth = (int) (ScreenUtil.getScreenWidth(context) * .9);
        int layoutHeight = DensityUtil.dip2px(context, 110);
        layoutParams.width = layoutWidth;
        layoutParams.height = layoutHeight;
        window.setGravity(Gravity.TOP);
        // The changed size only takes effect once the attributes are written back to the window.
        window.setAttributes(layoutParams);
        initViews();
    }

    private void initViews() {
        tvTitle.setText(pushMsg.getTitle());
        tvContent.setText(pushMsg.getContent());
        // An empty or null url hides the detail link. The title and content views stay as laid
        // out.
        if (TextUtils.isEmpty(pushMsg.getUrl())) {
            tvDetail.setVisibility(View.GONE);
        }
        // After a count of 6 the dialog closes itself if it is still showing.
        TimeCountUtil.timeCount(6, new TimeCountUtil.CompleteListener() {
            @Override
            public void onComplete() {
                try {
                    // context is cast to Activity, and the dialog closes only while that activity
                    // is neither finishing nor destroyed. Any exception, including a failed cast,
                    // is swallowed, and the dialog then stays open.
                    if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed() && PushDialog.this != null) {
                        if (PushDialog.this.isShowing()) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    @OnClick({R.id.tv_detail, R.id.iv_close})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_detail:
                if (!(pushMsg == null || StringUtils.equals(pushMsg.getUrl(), "metro://start"))) {
                    context.startActivity(Navigator.getPushIntent(context, pushMsg));
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface ScreenDialogListener {
        void onClick();
    }
}
