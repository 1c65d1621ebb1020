/*
 * Opens a WeChat mini program by sending a WXLaunchMiniProgram request for the release build of
 * the program named by userName at path. callWxMiNiProgram first asks the user to confirm leaving
 * the app, while callWxMiNiProgramH5 sends the request directly.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;

import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.widget.MessageDialog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatMiniUtil {

    // 小程序跳转
    public static void callWxMiNiProgram(final Context context, final String userName, final String path) {

        // Nothing is sent unless the user taps the sure button, because the launch code runs only
        // inside OnSureClick.
        new MessageDialog(context, context.getString(604570427),
                "即将离开Metro大都会，打开其他应用", true, new MessageDialog.OnSelectListener() {
            @Override
            public void OnSureClick() {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                // When WeChat is not installed, a toast is shown instead and no request is built.
                if (iwxapi.isWXAppInstalled()) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName; // 这里是小程序的原始ID
                    req.path = path;
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                    iwxapi.sendReq(req);
                } else {
                    ToastUtil.show("打开失败，请先安装微信客户端");
                }
            }
        }).showDialog().setCancelValue("取消").setSureValue("确认");
    }

    // 小程序跳转 不出现弹框
    public static void callWxMiNiProgramH5(final Context context, final String userName, final String path) {

        // Repeats the confirmed variant's launch steps immediately, with no dialog.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        if (iwxapi.isWXAppInstalled()) {
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 这里是小程序的原始ID
            req.path = path;
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            iwxapi.sendReq(req);
        } else {
            ToastUtil.show("打开失败，请先安装微信客户端");
        }

    }

}
