/*
 * Plain stand-in for the old Weibo SDK's WbSdk (com.sina.weibo.sdk, not served by the registry;
 * a share SDK): install keeps the app's AuthInfo; there is no Weibo client to share through here.
 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
