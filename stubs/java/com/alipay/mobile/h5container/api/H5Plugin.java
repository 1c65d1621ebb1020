/*
 * Stand-in for the mobile-platform H5 container's page plugin (H5Plugin): a handler of the page's
 * JavaScript bridge actions.
 */
package com.alipay.mobile.h5container.api;

public interface H5Plugin {
}
