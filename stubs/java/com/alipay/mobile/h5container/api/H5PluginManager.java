/*
 * Stand-in for the mobile-platform H5 container's plugin registry of a page.
 */
package com.alipay.mobile.h5container.api;

import java.util.ArrayList;
import java.util.List;

public class H5PluginManager {

    private final List<H5Plugin> plugins = new ArrayList<>();

    public void register(List<H5Plugin> list) {
        plugins.addAll(list);
    }
}
