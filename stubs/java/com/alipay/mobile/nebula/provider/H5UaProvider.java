/*
 * Stand-in for the mobile-platform H5 container's user-agent provider (H5UaProvider).
 */
package com.alipay.mobile.nebula.provider;

public interface H5UaProvider {
    String getUa(String userAgent);
}
