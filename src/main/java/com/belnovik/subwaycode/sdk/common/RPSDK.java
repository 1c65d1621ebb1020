/*
 * Sets up the SDK and gives access to its QR-code service. registerRPSDK keeps the Application in
 * the static field app, then loads the class named by the RPQrCodeService interface plus "Impl"
 * through reflection. It builds that class with its no-argument constructor and stores the
 * instance in the singleton's service map. getService() later reads it back from that map. Some
 * methods work on a fresh RPSDK, but every read and write of the map goes through getInstance(),
 * so all registrations land in one shared map.
 */
package com.belnovik.subwaycode.sdk.common;

import android.app.Application;

import com.belnovik.subwaycode.sdk.base64.Logger;
import com.belnovik.subwaycode.sdk.common.service.SdkService;
import com.belnovik.subwaycode.sdk.session.qrcode.service.RPQrCodeService;
import com.belnovik.subwaycode.sdk.session.qrcode.service.RPQrCodeServiceImpl;

import java.util.HashMap;

/**
 * @Description: 乘车码SDK入口类
 */
public class RPSDK {

    // Application
    public static Application app;

    /**
     * Maps each service interface to its single implementation instance; only the map of the
     * getInstance() object is ever read or written.
     */
    private HashMap<Class<? extends SdkService>, SdkService> services = new HashMap<>();

    private static RPSDK instance = null;

    // RPSDK单例模式
    public static RPSDK getInstance() {

        // The first check skips the lock once the instance exists.
        if (instance == null) {

            synchronized (RPSDK.class) {

                // The second check, inside the lock, stops two threads that both passed the first
                // check from each creating an instance.
                if (instance == null) {

                    instance = new RPSDK();
                }
            }
        }
        return instance;
    }

    // 注册服务
    private void registerService(Class<? extends SdkService> service) throws ClassNotFoundException {

        // 实现类与接口同包，类名为接口全名加Impl，通过反射加载
        String implClassName = service.getName() + "Impl";
        Class implClass;

        try {

            // For example, com.belnovik.subwaycode.sdk.session.qrcode.service.RPQrCodeService
            // resolves to ...service.RPQrCodeServiceImpl in the same package.
            implClass = Class.forName(implClassName);
            RPSDK rpsdk = new RPSDK();
            rpsdk.registerService(service, implClass);

        } catch (ClassNotFoundException e) {

            Logger.log(e.getLocalizedMessage());
            // Rethrows with the class name that failed, and keeps the original exception as the
            // cause.
            throw new ClassNotFoundException("can not found " + implClassName, e);

        }

    }

    // 获取服务实现
    public RPQrCodeServiceImpl getService() {

        // Reads from the singleton's map whatever object this is called on; the cast assumes the
        // registered implementation is RPQrCodeServiceImpl.
        RPQrCodeServiceImpl rpQrCodeService = (RPQrCodeServiceImpl) RPSDK.getInstance().services.get(RPQrCodeService.class);

        if (rpQrCodeService == null) {

            // Reached when registerRPSDK was never called or its registration failed.
            throw new NullPointerException("请先注册RPSDK!");

        }

        return rpQrCodeService;

    }

    // 注册RPSDK
    public void registerRPSDK(Application app) {

        // Writes the static field, which PreferenceStore reads, so this must run before any
        // storage call.
        this.app = app;

        try {

            RPSDK rpsdk = new RPSDK();
            rpsdk.registerService(RPQrCodeService.class);

        } catch (ClassNotFoundException e) {

            // A failed lookup is only printed here; the later getService() call then throws
            // NullPointerException.
            e.printStackTrace();
        }
    }

    private <T extends SdkService> T getService(Class<T> serviceClass) {

        return (T) RPSDK.getInstance().services.get(serviceClass);

    }

    private void registerService(Class<? extends SdkService> service, Class<? extends SdkService> implService) {

        // A duplicate registration is ignored and the first instance is kept.
        if (this.getService(service) == null) {

            SdkService sdk;

            try {

                // Needs an accessible no-argument constructor; if it fails, registration stops
                // with a RuntimeException.
                sdk = implService.newInstance();

            } catch (IllegalAccessException | InstantiationException e) {

                Logger.log("can not new instance\n" + e.getLocalizedMessage());

                throw new RuntimeException("can not new instance", e);
            }

            RPSDK.getInstance().services.put(service, sdk);
        }
    }

}
