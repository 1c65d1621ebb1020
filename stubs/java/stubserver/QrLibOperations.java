/*
 * Stand-in for the gateway operations of the ride QR library (com.zenvono.library): issuing a
 * ride code to a user (ApiUrl.QR_CODE) and the station list (ApiUrl.STATION_LIST). The library's
 * HttpPostTask/HttpGetTask call <base>/qrlib/mgw.htm with the operation in the "operation-type"
 * header. An account (one per merchant and user) opens on its first request; the server keeps
 * each account's issue count in memory; every value is derived from the account and a per-server secret.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class QrLibOperations {

    static final String PATH = "/qrlib/mgw.htm";

    /** Minutes a code issued by the server stays valid. */
    static final int VALID_MINUTES = 120;

    private final byte[] secret = new byte[16];
    /** Codes issued per account ("merchantCode:metroUid"). */
    private final Map<String, Integer> issued = new LinkedHashMap<>();
    /** Station number (4 hex digits) to name. */
    private final Map<String, String> stations = new LinkedHashMap<>();

    public QrLibOperations() {
        new SecureRandom().nextBytes(secret);
        stations.put("0111", "人民广场");
        stations.put("0112", "黄陂南路");
        stations.put("0235", "陆家嘴");
    }

    public void register(StubServer server) {
        server.register(PATH, this::handle);
    }

    private Object handle(StubServer.Request request) throws Exception {
        String operation = String.valueOf(request.header("operation-type"));
        switch (operation) {
            case "metro.qrcode.get":
                return issueCode(params(request.body));
            case "metro.station.list":
                return stationList();
            default:
                return error("1000", "unknown operation " + operation);
        }
    }

    /** The library posts its parameters as a one-element JSON array. */
    private static JsonObject params(String body) {
        JsonElement e = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        if (e.isJsonArray() && e.getAsJsonArray().size() > 0) {
            e = e.getAsJsonArray().get(0);
        }
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private synchronized JsonObject issueCode(JsonObject params) throws Exception {
        String metroUid = text(params, "metroUid");
        String merchantCode = text(params, "merchantCode");
        if (metroUid.isEmpty() || merchantCode.isEmpty()) {
            return error("2001", "user not opened for merchant '" + merchantCode + "'");
        }
        String key = merchantCode + ":" + metroUid;
        int count = issued.merge(key, 1, Integer::sum);

        byte[] userKey = derive("user", key);
        String accountToken = hex(Arrays.copyOfRange(userKey, 0, 10));
        String certCode = hex(Arrays.copyOfRange(derive("merchant", merchantCode), 0, 4));
        // 11 digits; the library appends "0" and uses them as the 6-byte address field
        long digits = Long.parseLong(hex(Arrays.copyOfRange(userKey, 10, 16)), 16) % 1_000_000_000L;
        String mobile = "13" + String.format("%09d", digits);
        // seconds since the epoch in Beijing time (UTC + 8 h), as the library counts
        int now = (int) (System.currentTimeMillis() / 1000 + 8 * 60 * 60);
        String factor = String.format("%08X%04X%04X", now, count & 0xFFFF, VALID_MINUTES);

        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", "9999");
        answer.addProperty("errMsg", "success");
        answer.addProperty("processKey", hex(Arrays.copyOfRange(derive("process", key + ":" + count), 0, 16)));
        answer.addProperty("accountToken", accountToken);
        answer.addProperty("accountCertCode", certCode);
        answer.addProperty("mobile", mobile);
        answer.addProperty("cardType", "01");
        answer.addProperty("channelMac", hex(Arrays.copyOfRange(derive("channel", accountToken + certCode), 0, 4)));
        answer.addProperty("dataMac", hex(Arrays.copyOfRange(derive("data", accountToken + factor), 0, 4)));
        answer.addProperty("factor", factor);
        // 30..60 s, fixed per user
        answer.addProperty("refreshInterval", String.valueOf(30 + (userKey[16] & 0xFF) % 31));
        return answer;
    }

    private synchronized JsonObject stationList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, String> station : stations.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("stationNo", station.getKey());
            o.addProperty("stationName", station.getValue());
            list.add(o);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", "9999");
        answer.add("stationList", list);
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errCode", code);
        answer.addProperty("errMsg", message);
        return answer;
    }

    private byte[] derive(String purpose, String value) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret, "HmacSHA256"));
        return mac.doFinal((purpose + "|" + value).getBytes(StandardCharsets.UTF_8));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
