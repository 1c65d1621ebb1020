package com.app.shanghai.metro.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.di.component.DaggerFragmentComponent;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The screens' base: lays out getContentLayout(), binds the views (ButterKnife), injects
 * (initInjector), attaches the presenter (setPresenter), sets the action bar, then initView and
 * initData. It registers with EventBus when the screen subscribes, follows the network state
 * (mNetStatus, onNetChange) and offers the loading indicator, messages and the title bar.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    protected BaseActivity mActivity;
    /** Whether the device is online; onNetChange runs when it changes. */
    protected boolean mNetStatus = true;

    /** The right text action of the title bar as a view (setActivityRight fills it). */
    protected TextView mTvRightTitle;

    private BasePresenter presenter;
    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    private boolean titleSet;
    private View.OnClickListener backClickListener;
    private String rightText;
    private View.OnClickListener rightClickListener;

    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean status = NetUtil.isNetworkConnected(context);
            if (status != mNetStatus) {
                mNetStatus = status;
                onNetChange();
            }
        }
    };

    public abstract int getContentLayout();

    public abstract void initInjector();

    public abstract void setActionBar();

    public abstract BasePresenter setPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        mTvRightTitle = new TextView(this);
        mTvRightTitle.setPadding(24, 0, 24, 0);
        mNetStatus = NetUtil.isNetworkConnected(this);
        keepScreenOn();
        setContentView(getContentLayout());
        unbinder = ButterKnife.bind(this);
        initInjector();
        presenter = setPresenter();
        setActionBar();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && !titleSet) {
            actionBar.hide();
        }
        if (subscribes(getClass())) {
            EventBus.getDefault().register(this);
        }
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        unregisterReceiver(netReceiver);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /** Whether the class or one of its screen superclasses has an EventBus subscriber method. */
    static boolean subscribes(Class<?> type) {
        for (Class<?> c = type; c != null && c != BaseActivity.class && c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The injector component every screen of the app shares (one ApiService). */
    public FragmentComponent getDataServiceComponent() {
        return DaggerFragmentComponent.get(this);
    }

    /** Runs before the layout is set; a screen that must stay lit turns the screen on here. */
    public void keepScreenOn() {
    }

    /** Runs when the network comes or goes; mNetStatus holds the new state. */
    public void onNetChange() {
    }

    public void setActivityTitle(String title) {
        setActivityTitle(title, null);
    }

    /** Shows the title bar with the title and a back arrow; back runs the listener, else closes. */
    public void setActivityTitle(String title, View.OnClickListener backClickListener) {
        this.backClickListener = backClickListener;
        titleSet = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
        setTitle(title);
    }

    public void setActivityRight(String text) {
        setActivityRight(text, rightClickListener);
    }

    /** The text action at the right of the title bar and what a tap on it does. */
    public void setActivityRight(String text, View.OnClickListener listener) {
        rightText = text;
        rightClickListener = listener;
        mTvRightTitle.setText(text);
        mTvRightTitle.setOnClickListener(listener);
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (rightText != null) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                mTvRightTitle.setTextColor(new TextView(actionBar.getThemedContext()).getTextColors());
            }
            if (mTvRightTitle.getParent() instanceof ViewGroup) {
                ((ViewGroup) mTvRightTitle.getParent()).removeView(mTvRightTitle);
            }
            menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, rightText).setActionView(mTvRightTitle).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (backClickListener != null) {
                backClickListener.onClick(getWindow().getDecorView());
            } else {
                finish();
            }
            return true;
        }
        if (item.getItemId() == Menu.FIRST && rightClickListener != null) {
            rightClickListener.onClick(getWindow().getDecorView());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(int stringResId) {
        ToastUtil.show(stringResId);
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancelable) {
        if (isDestory()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (msg != null && !msg.isEmpty()) {
            showToast(msg);
        }
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public boolean isDestory() {
        return isFinishing() || isDestroyed();
    }
}
