/*
 * Provides a test screen whose rpc handler looks up the framework's RpcService, obtains an RpcApi
 * proxy and calls getAppBanner once, logging the result or the exception. Every base-activity hook
 * is empty and setPresenter returns null, so no presenter is attached.
 */
package com.app.shanghai.metro.ui.test;

import android.util.Log;
import android.view.View;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.RpcApi;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.input.GetAppBanner;

public class TestRpcActivity extends BaseActivity {


    @Override
    public int getContentLayout() {
        return R.layout.activity_test_rpc;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void setActionBar() {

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

    public void rpc(View view){
        RpcService rpcService = (RpcService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
        RpcApi rpcApi = rpcService.getRpcProxy(RpcApi.class);
        // The proxy call runs on a new thread so the remote request stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GetAppBanner req = new GetAppBanner("home", "banner|ad|special|notice", "");
                    Log.e("a", String.valueOf(rpcApi.getAppBanner(req)));
                } catch (Exception e) {
                    // Any exception is caught and logged, so a failed call ends the thread
                    // quietly.
                    Log.e("a", "getAppBanner failed", e);
                }
            }
        }).start();
    }


}
