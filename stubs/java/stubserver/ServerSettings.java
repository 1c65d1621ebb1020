/*
 * Where the app and its SDKs find the replacement server (StubServer): the base URL in
 * assets/server.properties, which the system property "metro.server.url" overrides (set by
 * StubServer.start for tests and the start command). No client names a fixed address.
 */
package stubserver;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

public final class ServerSettings {

    public static final String PROPERTY = "metro.server.url";

    private ServerSettings() {
    }

    /** The server's base URL, without a trailing slash. */
    public static String baseUrl(Context context) {
        String url = System.getProperty(PROPERTY);
        if (url == null || url.isEmpty()) {
            Properties properties = new Properties();
            try (InputStream in = context.getAssets().open("server.properties")) {
                properties.load(in);
            } catch (Exception e) {
                // no settings file: the default below
            }
            url = properties.getProperty("base_url", "http://127.0.0.1:8910");
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
