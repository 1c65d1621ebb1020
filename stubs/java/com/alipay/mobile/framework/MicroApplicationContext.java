/*
 * Stand-in for the mobile-platform framework's service registry (MicroApplicationContext): it
 * hands out the framework services by interface name, each created once for the application.
 */
package com.alipay.mobile.framework;

import android.content.Context;

import com.alipay.mobile.android.security.upgrade.service.UpdateServices;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.h5container.service.H5Service;

import java.util.HashMap;
import java.util.Map;

public class MicroApplicationContext {

    private final Context context;
    private final Map<String, Object> services = new HashMap<>();

    MicroApplicationContext(Context context) {
        this.context = context;
    }

    /** A framework service (RpcService, H5Service), or null for one the framework lacks. */
    public synchronized Object findServiceByInterface(String className) {
        Object service = services.get(className);
        if (service == null) {
            if (RpcService.class.getName().equals(className)) {
                service = new RpcService(context);
            } else if (H5Service.class.getName().equals(className)) {
                service = new H5Service();
            } else if (UpdateServices.class.getName().equals(className)) {
                service = new UpdateServices(context);
            }
            if (service != null) {
                services.put(className, service);
            }
        }
        return service;
    }

    /** An external service (the upgrade service); the same registry here. */
    public Object getExtServiceByInterface(String className) {
        return findServiceByInterface(className);
    }
}
