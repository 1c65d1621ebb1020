package com.app.shanghai.metro.ui.bom;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * The service-counter (BOM) entry of the ride menu: a titled page telling the rider to show the
 * ride code at the station's service counter.
 */
public class BomActivity extends BaseActivity {

    @Override
    public int getContentLayout() {
        return R.layout.activity_bom;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.core_bom));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }
}
