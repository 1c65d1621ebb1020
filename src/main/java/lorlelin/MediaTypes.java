/*
 * Shared OkHttp media type for UTF-8 JSON.
 */
package lorlelin;

import okhttp3.MediaType;

public class MediaTypes {
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}
