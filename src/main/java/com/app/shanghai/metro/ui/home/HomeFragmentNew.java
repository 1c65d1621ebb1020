package com.app.shanghai.metro.ui.home;

import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * The home tab (plainest form): its title, shown again in the new language when it changes.
 */
public class HomeFragmentNew extends BaseFragment {

    private TextView tvTitle;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_page;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_page_title);
        updateLanguage();
    }

    /** Shows the texts again in the language now set. */
    public void updateLanguage() {
        if (tvTitle != null) {
            tvTitle.setText(R.string.main_home);
        }
    }
}
