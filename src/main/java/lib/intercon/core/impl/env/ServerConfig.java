/*
 * Holds the shared flag that skips the sign-status check, and reads the trimmed serverType from
 * the config file, defaulting to Comm.PRODUCE ("1").
 */
package lib.intercon.core.impl.env;

import android.content.Context;

import com.obneto.iafc.intercon.Comm;

import lib.intercon.core.impl.util.ConfigProperties;

/**
 * SDK运行环境
 */
public class ServerConfig {

    /**
     * 为 true 时生成支付宝乘车码前不再查询签约状态
     */
    public static boolean skipBindCheck = false;

    /**
     * 服务器类型（{@link Comm#PRODUCE} / {@link Comm#TEST}），取自配置文件的 serverType，缺省为生产
     */
    public static String getServerType(Context context) {
        // The file is loaded again on every call. A missing file or missing key gives "1", because
        // ConfigProperties then returns no such entry.
        return ConfigProperties.load(context).getProperty("serverType", String.valueOf(Comm.PRODUCE)).trim();
    }
}
