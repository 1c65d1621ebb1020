package lib.intercon.core.impl.util;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * SDK配置文件 assets/intercon_config.properties（服务器类型、青岛地铁的地址、商户号、公钥）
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
        return properties;
    }
}
