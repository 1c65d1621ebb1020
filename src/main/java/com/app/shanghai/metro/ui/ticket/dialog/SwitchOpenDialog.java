/*
 * Shows a centred dialog at 85% of the display width and fills a tip naming a transportation card
 * for the given city code. On confirm, it navigates to the city opening screen. The constructor
 * stores the city code and the default display. onCreate binds the views and sets up the tips. The
 * bound click handler either dismisses, or navigates and then dismisses. City codes are compared
 * as strings against CityCode values converted by concatenation with an empty literal.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;

import java.io.Serializable;

public class SwitchOpenDialog extends Dialog {
    /**
     * Read once in the constructor and used only to size the dialog layout's width.
     */
    private Display display;

    @BindView(R.id.dialog_layout)
    LinearLayout mDialogLayout;
    @BindView(R.id.tv_tip1)
    TextView tvTips1;
    @BindView(R.id.tv_tip2)
    TextView tvTips2;

    private Context context;
    /**
     * String form of a city code, compared against getCityCode() plus an empty string.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_open);
        ButterKnife.bind(this);
        setupTips();
    }

    private void setupTips() {
        Window window = getWindow();
        // Width is 85% of the display width in pixels, truncated by the int cast; for example, a
        // 1080 px display gives 918 px.
        mDialogLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        window.setGravity(Gravity.CENTER);

        // The first tip is hidden for every city code.
        tvTips1.setVisibility(View.GONE);

        // Only five city codes set tvTips2. Any other value leaves the text that the layout
        // provides.
        if (StringUtils.equals(cityCode, CityCode.CityCodeHz.getCityCode() + "")) {
            // The format string receives two arguments, a city name and a card name. The five
            // branches differ only in the card name resource.
            tvTips2.setText(String.format(getContext().getString(R.string.dialog_switch_open_tips2),
                    getContext().getString(R.string.hangzhou_city_name),
                    getContext().getString(R.string.hangzhou_transportation_card)));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeNb.getCityCode() + "")) {
            tvTips2.setText(String.format(getContext().getString(R.string.dialog_switch_open_tips2),
                    getContext().getString(R.string.hangzhou_city_name),
                    getContext().getString(R.string.ningbo_transportation_card)));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeWz.getCityCode() + "")) {
            tvTips2.setText(String.format(getContext().getString(R.string.dialog_switch_open_tips2),
                    getContext().getString(R.string.hangzhou_city_name),
                    getContext().getString(R.string.wenzhou_transportation_card)));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeHf.getCityCode() + "")) {
            tvTips2.setText(String.format(getContext().getString(R.string.dialog_switch_open_tips2),
                    getContext().getString(R.string.hangzhou_city_name),
                    getContext().getString(R.string.hefei_transportation_card)));
        } else if (StringUtils.equals(cityCode, CityCode.CityCodeXm.getCityCode() + "")) {
            tvTips2.setText(String.format(getContext().getString(R.string.dialog_switch_open_tips2),
                    getContext().getString(R.string.hangzhou_city_name),
                    getContext().getString(R.string.xiamen_transportation_card)));
        }

    }


    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                // Navigation needs user info; when getUserInfo returns null, confirm only
                // dismisses.
                if (AppUserInfoUitl.getInstance().getUserInfo() != null) {
                    // Hz and Nb go to toOpenCity with the code cast to Serializable; every other
                    // code goes to toOpenThirdCity.
                    if (StringUtils.equals("" + CityCode.CityCodeHz.getCityCode(), cityCode) || StringUtils.equals("" + CityCode.CityCodeNb.getCityCode(), cityCode)) {
                        Navigator.toOpenCity(context, (Serializable) cityCode);
                    } else {
                        Navigator.toOpenThirdCity(context, cityCode);
                    }
                }
                // Dismiss runs after navigation in both branches, and also when no user info
                // exists.
                dismiss();
                break;
        }
    }

    /**
     * The display is captured once here, so a rotation after construction does not change the
     * width computed in setupTips.
     */
    public SwitchOpenDialog(Context context, String cityCode) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.cityCode = cityCode;
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }
}
