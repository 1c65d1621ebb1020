package com.app.shanghai.metro.ui.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;

/**
 * A titled screen that shows one fragment page of the app (a page that has no screen of its own,
 * e.g. Beijing's pay channels): the fragment class and its arguments come with the Intent.
 */
public class FragmentHostActivity extends BaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FRAGMENT = "fragment";
    public static final String EXTRA_ARGUMENTS = "arguments";

    public static void start(Context context, String title, Class<? extends Fragment> fragment, Bundle arguments) {
        Intent intent = new Intent(context, FragmentHostActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_ARGUMENTS, arguments);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_fragment_host;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void setActionBar() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        setActivityTitle(title == null ? "" : title);
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // A restored screen has its fragment back already.
        if (getSupportFragmentManager().findFragmentById(R.id.lay_container) == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(R.id.lay_container, fragment).commit();
        }
    }

    @Override
    public void initData() {
    }
}
