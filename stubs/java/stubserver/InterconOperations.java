/*
 * Stands in for the interconnection platform server that lib.intercon.core.impl.util.MetroRequest
 * calls (POST /intercon/{operation}, answered as {code, message, data}). Accounts of app users on
 * the target platforms and their pay lists are seeded from stubserver/intercon-seed.json; which
 * accounts have signed the ride-code authorisation is kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class InterconOperations {

    private final JsonObject seed;
    private final JsonArray accounts;

    public InterconOperations() {
        try (Reader in = new InputStreamReader(InterconOperations.class.getResourceAsStream("intercon-seed.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        accounts = seed.getAsJsonArray("accounts");
    }

    public void register(StubServer server) {
        server.register("/intercon/queryUserInfo", r -> queryUserInfo(r.json()));
        server.register("/intercon/queryPayList", r -> queryPayList(r.json()));
        server.register("/intercon/queryQrCodeAuth", r -> queryQrCodeAuth(r.json()));
        server.register("/intercon/signPay", r -> signPay(r.json()));
    }

    private synchronized Object queryUserInfo(JsonObject req) {
        JsonObject account = find(req, "originUserID", str(req, "originUserID"));
        JsonObject data = new JsonObject();
        // an app user without an account on the platform gets an empty targetUserID (not registered)
        data.addProperty("targetUserID", account == null ? "" : str(account, "targetUserID"));
        data.addProperty("originOrgID", str(seed, "originOrgID"));
        return answer(1000, "请求成功", data);
    }

    private synchronized Object queryPayList(JsonObject req) {
        JsonObject account = find(req, "targetUserID", str(req, "userId"));
        if (account == null) {
            return answer(2001, "用户不存在", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("targetOrgID", str(account, "platform"));
        data.addProperty("targetUserID", str(account, "targetUserID"));
        data.add("payList", account.get("payList"));
        return answer(1000, "请求成功", data);
    }

    private synchronized Object queryQrCodeAuth(JsonObject req) throws Exception {
        JsonObject account = find(req, "targetUserID", str(req, "userId"));
        if (account == null) {
            return answer(2001, "用户不存在", null);
        }
        if (!account.has("signed")) {
            return answer(1131, "用户未签约乘车码授权", null);
        }
        JsonObject signed = account.getAsJsonObject("signed");
        JsonObject biz = new JsonObject();
        biz.addProperty("targetOrgID", str(account, "platform"));
        biz.addProperty("targetUserID", str(account, "targetUserID"));
        biz.addProperty("payInfoID", str(signed, "payInfoID"));
        biz.addProperty("cardType", str(signed, "cardType"));
        biz.addProperty("authTime", System.currentTimeMillis());
        String content = biz.toString();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(str(seed, "signKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        JsonObject data = new JsonObject();
        data.addProperty("platformBizContent", content);
        data.addProperty("platformAuthSign", Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8))));
        return answer(1000, "请求成功", data);
    }

    private synchronized Object signPay(JsonObject req) {
        JsonObject account = find(req, "targetUserID", str(req, "userId"));
        if (account == null) {
            return answer(2001, "用户不存在", null);
        }
        for (JsonElement e : account.getAsJsonArray("payList")) {
            JsonObject pay = e.getAsJsonObject();
            if (str(pay, "payInfoID").equals(str(req, "payInfoID")) && pay.get("isBind").getAsInt() == 1) {
                JsonObject signed = new JsonObject();
                signed.addProperty("payInfoID", str(pay, "payInfoID"));
                signed.addProperty("cardType", str(req, "cardType"));
                account.add("signed", signed);
                return answer(1000, "签约成功", null);
            }
        }
        return answer(2002, "支付方式未绑定", null);
    }

    /** The account on the request's platform whose field {@code key} is {@code value}. */
    private JsonObject find(JsonObject req, String key, String value) {
        for (JsonElement e : accounts) {
            JsonObject account = e.getAsJsonObject();
            if (str(account, "platform").equals(str(req, "platform")) && !value.isEmpty() && str(account, key).equals(value)) {
                return account;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static Map<String, Object> answer(int code, String message, JsonObject data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }
}
