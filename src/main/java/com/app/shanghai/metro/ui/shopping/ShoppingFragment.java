/*
 * Shows the shopping tab as a plain page: it inflates the shared tab-page layout, injects nothing,
 * returns no presenter, and only sets the page title from a string resource.
 */
package com.app.shanghai.metro.ui.shopping;

import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * The discover tab (plainest form).
 */
public class ShoppingFragment extends BaseFragment {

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
        ((TextView) view.findViewById(R.id.tv_page_title)).setText(R.string.main_shopping);
    }
}
