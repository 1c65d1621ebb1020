/*
 * Stands in for the Wenzhou ride-code SDK's server (com.neusoft.wzqr.wzqrsdk.QRCode): third-party
 * login, the QR code list, the gate-passage list, and the gate's report of a passage (a gate posts
 * the code it scanned; tests post it here). Envelope {Code, Message, Data}, Code 200 on success.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WenzhouOperations {

    static final String LOGIN = "/itps/api/sdk/user/tp/";       // + {channel}/login
    static final int CODES = 5;                                  // codes per list
    static final int CODE_SECONDS = 60;                          // each code is valid one minute after the one before
    static final int ENTER = 7;
    static final int EXIT = 8;

    private final Map<String, String> tokenOfUser = new HashMap<>();    // channel/guid -> current token
    private final Map<String, String> userOfToken = new HashMap<>();
    private final Map<String, String> userOfCode = new HashMap<>();     // issued code -> channel/guid
    private final Map<String, List<JsonObject>> passages = new HashMap<>(); // oldest first
    private int serial;

    public void register(StubServer server) {
        server.register(LOGIN, this::login);
        server.register("/itps/api/sdk/qr/build", this::build);
        server.register("/itps/api/sdk/qr/across/list", this::acrossList);
        server.register("/itps/gate/across", this::across);
    }

    /** A login ends the user's earlier session: its token is no longer accepted (4206). */
    private synchronized Object login(StubServer.Request request) {
        JsonObject body = request.json();
        String channel = request.path.substring(LOGIN.length()).replace("/login", "");
        String guid = string(body, "GuidUser");
        if (guid.isEmpty() || !channel.equals(string(body, "Channel"))) {
            return answer(4010, "GuidUser/Channel", null);
        }
        String user = channel + "/" + guid;
        userOfToken.remove(tokenOfUser.get(user));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokenOfUser.put(user, token);
        userOfToken.put(token, user);
        JsonObject data = new JsonObject();
        data.addProperty("Token", token);
        return answer(200, "OK", data);
    }

    private synchronized Object build(StubServer.Request request) throws Exception {
        String user = userOfToken.get(request.header("iTPS_TOKEN"));
        if (user == null) {
            return answer(4206, "UserTokenError", null);
        }
        if (!user.startsWith(string(request.json(), "ChannelOrder") + "/")) {
            return answer(4010, "ChannelOrder", null);
        }
        long begin = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (int i = 1; i <= CODES; i++) {
            String content = sha256(user + "#" + (++serial)).substring(0, 40);
            userOfCode.put(content, user);
            JsonObject code = new JsonObject();
            code.addProperty("Content", content);
            code.addProperty("TimeInvalid", time(begin + i * CODE_SECONDS * 1000L));
            list.add(code);
        }
        JsonObject data = new JsonObject();
        data.addProperty("TimeBeginBuild", time(begin));
        data.add("ListQRCodeDetail", list);
        return answer(200, "OK", data);
    }

    /** Page Index (from 1) of Count passages, newest first. */
    private synchronized Object acrossList(StubServer.Request request) {
        String user = userOfToken.get(request.header("iTPS_TOKEN"));
        if (user == null) {
            return answer(4206, "UserTokenError", null);
        }
        JsonObject body = request.json();
        int count = body.get("Count").getAsInt();
        int from = (body.get("Index").getAsInt() - 1) * count;
        List<JsonObject> all = passages.getOrDefault(user, new ArrayList<>());
        JsonArray items = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && items.size() < count; i--) {
            items.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Total", all.size());
        data.add("Items", items);
        return answer(200, "OK", data);
    }

    /** The gate's report {Content, Station, StationName}: an enter, or an exit after an enter. */
    private synchronized Object across(StubServer.Request request) {
        JsonObject body = request.json();
        String user = userOfCode.get(string(body, "Content"));
        if (user == null) {
            return answer(4010, "Content", null);
        }
        List<JsonObject> list = passages.computeIfAbsent(user, k -> new ArrayList<>());
        boolean inside = !list.isEmpty() && list.get(list.size() - 1).get("Type").getAsInt() == ENTER;
        JsonObject passage = new JsonObject();
        passage.addProperty("GuidAcross", UUID.randomUUID().toString());
        passage.addProperty("Type", inside ? EXIT : ENTER);
        passage.addProperty("Station", string(body, "Station"));
        passage.addProperty("StationName", string(body, "StationName"));
        passage.addProperty("TimeAcross", time(System.currentTimeMillis()));
        list.add(passage);
        return answer(200, "OK", passage);
    }

    private static JsonObject answer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        answer.add("Data", data);
        return answer;
    }

    private static String string(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String sha256(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%064x", new BigInteger(1, hash));
    }
}
