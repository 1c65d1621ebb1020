package com.app.shanghai.metro.ui.ticket.open;

import android.content.Intent;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * Opening metro pay: hosts PayTypeFragment with the entry argument it reads ("payset", "wechat",
 * other). Coming back with "dayOpen" 1 (a day ticket bought from here) tells the page the day
 * opening succeeded.
 */
public class OpenRidingActivity extends BaseActivity {

    public static final String EXTRA_ARGUMENT = "argument";
    public static final String EXTRA_DAY_OPEN = "dayOpen";

    @Override
    public int getContentLayout() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.core_open_riding));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.lay_container, PayTypeFragment.newInstance(getIntent().getStringExtra(EXTRA_ARGUMENT)))
                    .commit();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getIntExtra(EXTRA_DAY_OPEN, 0) == 1 && PayTypeFragment.instance != null) {
            PayTypeFragment.instance.onDayOpenSuccess(true);
        }
    }

    /** The page shows its success view: the title says so. */
    public void showOpenSuccess() {
        setActivityTitle(getString(R.string.core_open_success));
    }
}
