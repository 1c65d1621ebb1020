/*
 * Stand-in for the object storage the suggestion images go to (Aliyun OSS, reached through the
 * served OSS SDK with its endpoint set to this server): PutObject in the path style the SDK uses
 * for an address endpoint (PUT /<bucket>/<key>), signed with the upload token; each object is kept
 * in memory.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OssOperations {

    /** The bucket the app uploads its suggestion images to. */
    static final String BUCKET = "zenvono";

    private static final Map<StubServer, OssOperations> BY_SERVER = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    /** The storage a server answers with (tests read what was uploaded through it). */
    public static OssOperations of(StubServer server) {
        return BY_SERVER.get(server);
    }

    /** The stored objects by key. */
    public Map<String, byte[]> objects() {
        return objects;
    }

    public void register(StubServer server) {
        BY_SERVER.put(server, this);
        server.register("/" + BUCKET + "/", request -> {
            String auth = request.header("Authorization");
            if (!"PUT".equals(request.method) || auth == null || !auth.startsWith("OSS ")
                    || request.header("x-oss-security-token") == null) {
                throw new IllegalArgumentException("AccessDenied");
            }
            objects.put(request.path.substring(BUCKET.length() + 2), request.bytes);
            return "";
        });
    }
}
