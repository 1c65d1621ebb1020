/*
 * Loads the SDK properties file from assets and puts the server base URL in place of every
 * ${server} placeholder in the values.
 */
package lib.intercon.core.impl.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

import stubserver.ServerSettings;

/**
 * SDK配置文件 assets/intercon_config.properties（服务器类型、青岛地铁的地址、商户号、公钥）。
 * 值中的 ${server} 换成服务器地址（ServerSettings.baseUrl）。
 */
public class ConfigProperties {

    public static final String FILE_NAME = "intercon_config.properties";

    public static Properties load(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(FILE_NAME)) {
            properties.load(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String name : properties.stringPropertyNames()) {
            String value = properties.getProperty(name);
            // Only values containing the placeholder are rewritten; "${server}/qd" becomes the
            // base URL followed by "/qd". baseUrl is looked up again for each such value.
            if (value.contains("${server}")) {
                properties.setProperty(name, value.replace("${server}", ServerSettings.baseUrl(context)));
            }
        }
        return properties;
    }
}
