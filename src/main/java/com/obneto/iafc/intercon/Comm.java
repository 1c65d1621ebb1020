/*
 * Stores the current app user id in a private SharedPreferences file so later requests can send
 * it. initSDK saves the id, getUserId reads it back (an empty string when none is saved), and
 * unInitSDK clears the whole file.
 */
package com.obneto.iafc.intercon;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 互联互通SDK公共常量与会话
 */
public class Comm {

    /**
     * 服务器类型：生产 / 测试（与配置文件中的 serverType 对应）
     */
    public static final int PRODUCE = 1;
    public static final int TEST = 2;

    static final String SP_NAME = "intercon_sdk";
    static final String KEY_USER_ID = "originUserID";

    /**
     * 初始化SDK，保存当前App用户，之后的请求都以该用户的身份发出
     */
    public static void initSDK(Context context, String userId) {
        // commit writes synchronously, so the id is saved before initSDK returns.
        sp(context).edit().putString(KEY_USER_ID, userId).commit();
    }

    /**
     * 退出登录时清除SDK保存的用户
     */
    public static void unInitSDK(Context context) {
        sp(context).edit().clear().commit();
    }

    public static String getUserId(Context context) {
        return sp(context).getString(KEY_USER_ID, "");
    }

    private static SharedPreferences sp(Context context) {
        // Going through the application context gives callers the same preferences whatever
        // Context they pass in.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
