/*
 * Process-wide singleton that holds the init info, which other classes read for the service URL
 * and public key, along with cached common request parameters.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;

import org.json.JSONObject;

/**
 * SDK全局状态：初始化信息和缓存的公共请求参数
 */
public class DeviceManager {

    private static final DeviceManager INSTANCE = new DeviceManager();

    public SdkInitializeBean initBean = new SdkInitializeBean();
    public JSONObject cachedParams;

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    /**
     * 以给定的初始化信息重新初始化，null 时为空的初始化信息；缓存的公共参数随之清空
     */
    public void initSdk(SdkInitializeBean bean) {
        // initSdk never stores a null bean, and it drops the cache because the cached parameters
        // came from the previous init.
        initBean = bean != null ? bean : new SdkInitializeBean();
        cachedParams = null;
    }

    public SdkInitializeBean getInitBean() {
        return initBean;
    }

    public JSONObject getCachedParams() {
        return cachedParams;
    }

    public void cacheParams(JSONObject params) {
        cachedParams = params;
    }
}
