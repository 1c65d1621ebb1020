package com.app.shanghai.metro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.shanghai.metro.di.ComponentProvider;
import com.app.shanghai.metro.utils.NetUtil;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The fragments' base. On create: initInjector, setPresenter, initData(arguments); on the view:
 * getContentLayout inflated and bound (ButterKnife), initView, initListeners, loadData. Each time
 * the fragment is shown or hidden (resume/pause, show/hide, pager page) it calls
 * trackPageVisible and onVisibilityChanged with the new state, and onFragmentInvisible when
 * hidden. It registers with EventBus when the fragment subscribes and speaks BaseView through its
 * host activity.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /** The host screen. */
    protected BaseActivity activity;
    /** Set when the data could not be loaded for want of a network; refreshData loads it again. */
    public boolean needRefresh;

    /** Whether the fragment is shown to the user now. */
    protected boolean userVisible;

    private BasePresenter presenter;
    private Unbinder unbinder;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getContentLayout();

    public abstract void initInjector();

    public abstract BasePresenter setPresenter();

    public abstract void initView(View view);

    /** Reads the fragment's arguments (may be null). */
    public void initData(Bundle arguments) {
    }

    public void initListeners() {
    }

    /** Loads what the fragment shows, once its views are there. */
    public void loadData() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onFragmentInvisible() {
    }

    /** Page analytics: called with true when the page shows, false when it goes. */
    public void trackPageVisible(boolean visible) {
    }

    /** Loads the data again (the host calls it when the network is back). */
    public void refreshData() {
        needRefresh = false;
        loadData();
    }

    /** The injector component of the host: its ComponentProvider's, else the app's. */
    public <C> C getComponent(Class<C> componentType) {
        Activity host = getActivity();
        Object component = null;
        if (host instanceof ComponentProvider) {
            component = ((ComponentProvider) host).getComponentObject();
        }
        if (component == null) {
            component = ((BaseActivity) host).getDataServiceComponent();
        }
        return componentType.cast(component);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInjector();
        presenter = setPresenter();
        initData(getArguments());
        if (BaseActivity.subscribes(getClass())) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initListeners();
        needRefresh = !NetUtil.isNetworkConnected(activity);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint()) {
            changeVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            changeVisibility(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeVisibility(isVisibleToUser && !isHidden());
        }
    }

    private void changeVisibility(boolean visible) {
        if (userVisible == visible) {
            return;
        }
        userVisible = visible;
        trackPageVisible(visible);
        onVisibilityChanged(visible);
        if (!visible) {
            onFragmentInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.detachView();
        }
    }

    /** Keeps a subscription of the fragment's own until the fragment is destroyed. */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** The tag the fragment logs under. */
    public String getLogTag() {
        return getClass().getSimpleName();
    }

    /** Text with HTML marks (colours, line breaks) as the views show it. */
    public Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html);
    }

    /** Work on a background thread, its result on the main thread. */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void showToast(String msg) {
        if (activity != null) {
            activity.showToast(msg);
        }
    }

    @Override
    public Context context() {
        return activity;
    }

    @Override
    public void showLoading() {
        showLoading(true);
    }

    @Override
    public void showLoading(boolean cancelable) {
        if (activity != null) {
            activity.showLoading(cancelable);
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null) {
            activity.hideLoading();
        }
    }

    @Override
    public void showMsg(String msg) {
        if (activity != null) {
            activity.showMsg(msg);
        }
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public boolean isDestory() {
        return activity == null || !isAdded() || activity.isDestory();
    }
}
