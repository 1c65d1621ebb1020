/*
 * Stand-in for the bwton ride-code SDK's entry point (com.bwton.yisdk.BwtSYXSdk), which no
 * registry serves. The app only clears the SDK's cached user at logout; this stand-in holds no
 * user, so there is nothing to clear.
 */
package com.bwton.yisdk;

public class BwtSYXSdk {
    private static final BwtSYXSdk INSTANCE = new BwtSYXSdk();

    public static BwtSYXSdk getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
    }
}
