/*
 * Shows the "Mine" tab without a presenter. initView binds the number text and gives each row a
 * click that opens its screen. onVisibilityChanged refreshes the number each time the tab becomes
 * visible.
 */
package com.app.shanghai.metro.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.ui.mine.setting.SettingActivity;
import com.app.shanghai.metro.ui.mine.setting.SettingPayActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.PeriodicInvoiceListActivity;
import com.app.shanghai.metro.ui.suggestions.SuggestionEditorAct;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

/**
 * The "Mine" tab (plainest form): the signed-in user's number and the screens reached from here:
 * wallet, card package, day-ticket invoices, pay settings, suggestions and settings.
 */
public class MineFragmentNew extends BaseFragment {

    /**
     * Set in initView and read in onVisibilityChanged, so the view must be built before the tab is
     * first shown.
     */
    private TextView tvMobile;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_mine_new;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public BasePresenter setPresenter() {
        // No presenter, matching the empty initInjector; the tab itself sends no server requests.
        return null;
    }

    @Override
    public void initView(View view) {
        tvMobile = view.findViewById(R.id.tv_mobile);
        // Wallet and card package go through Navigator; the other four rows start their activity
        // directly through open.
        view.findViewById(R.id.tv_wallet).setOnClickListener(v -> Navigator.openWallet(activity));
        view.findViewById(R.id.tv_card_package).setOnClickListener(v -> Navigator.openCardPackage(activity));
        open(view, R.id.tv_invoice, PeriodicInvoiceListActivity.class);
        open(view, R.id.tv_pay_setting, SettingPayActivity.class);
        open(view, R.id.tv_suggestion, SuggestionEditorAct.class);
        open(view, R.id.tv_setting, SettingActivity.class);
    }

    /**
     * Gives one row a click that starts the given activity from this fragment's activity.
     */
    private void open(View view, int rowId, Class<?> screen) {
        view.findViewById(rowId).setOnClickListener(v -> startActivity(new Intent(activity, screen)));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // A stored number counts only while signed in. Signed out, or signed in with an empty
            // number, the text shows the not-signed-in string instead.
            String mobile = AppUserInfoUitl.getInstance().isLogin() ? AppUserInfoUitl.getInstance().getMobile() : null;
            tvMobile.setText(TextUtils.isEmpty(mobile) ? getString(R.string.main_not_signed_in) : mobile);
        }
    }
}
