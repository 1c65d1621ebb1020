/*
 * Stand-in for the Beijing session SDK's server (com.belnovik.subwaycode, client RPQrCodeImpl):
 * one JSON POST per operation under /rpsdk/, answered in the RPBaseResponse envelope. It checks the
 * app's request signature and the user's token, keeps each user's pay channels, sign orders, ride
 * business and trip records in memory (seeded from session-sdk.json; an unknown user starts with
 * every channel unsigned) and signs the public key the SDK posts (the visa the SDK puts in each code).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionSdkOperations {

    /** Seconds that the code's time fields count from (2017-01-01 00:00 in UTC+8). */
    private static final long EPOCH_2017 = 1483200000L;
    private static final int PAGE_SIZE = 20;

    private final JsonObject seed;
    private final Map<String, User> users = new HashMap<>();
    private final AtomicInteger orderCounter = new AtomicInteger(1);
    private final KeyPair serverKey;

    static class Channel {
        String payChannelId;
        String payChannelType;
        String payChannelNameZH;
        String status;
    }

    static class Order {
        String orderNum;
        String type;
        String signStatus;
        String payChannelId;
    }

    static class User {
        String token;
        String cardNum;
        JsonObject unionPay;
        final Map<String, Channel> channels = new LinkedHashMap<>();
        final Map<String, Order> orders = new HashMap<>();
        final List<JsonObject> trips = new ArrayList<>();
    }

    /** Thrown by an operation to answer with an error code. */
    static class Refusal extends Exception {
        final String resCode;
        final String subCode;
        final JsonObject resData;

        Refusal(String resCode, String subCode, String message, JsonObject resData) {
            super(message);
            this.resCode = resCode;
            this.subCode = subCode;
            this.resData = resData;
        }
    }

    interface Op {
        Object run(User user, JsonObject request, String baseUrl) throws Exception;
    }

    public SessionSdkOperations() {
        try (InputStreamReader in = new InputStreamReader(
                SessionSdkOperations.class.getResourceAsStream("session-sdk.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            serverKey = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void register(StubServer server) {
        add(server, "queryQrCodeBusinessStatus", (u, r, b) -> data("cardNum", u.cardNum == null ? "" : u.cardNum));
        add(server, "openBusiness", this::openBusiness);
        add(server, "getAllPayChannelList", this::channelList);
        add(server, "signPayChannel", this::signPayChannel);
        add(server, "getUnionPayCloudRealName", this::realName);
        add(server, "querySignResult", this::querySignResult);
        add(server, "changePayChannel", this::changePayChannel);
        add(server, "cancelPayChannelAgreement", this::cancelAgreement);
        add(server, "queryMatchedRecordsList", this::matchedRecords);
        add(server, "queryMatchingRecordsList", (u, r, b) -> tripsIn(u, "matching"));
        add(server, "queryAbnormalTripRecordsList", this::abnormalRecords);
        add(server, "unionPayCloudQuickPassRepayment", this::repay);
        add(server, "affirmRepaymentResult", this::affirmRepayment);
        add(server, "queryTripRecordDetails", this::tripDetails);
        add(server, "queryVerificationTripRecordDetails", this::verificationDetails);
        add(server, "getInvoiceUrl", this::invoiceUrl);
        add(server, "checkQrCode", this::checkQrCode);
        add(server, "queryQrCodeSign", this::queryQrCodeSign);
    }

    private void add(StubServer server, String name, Op op) {
        server.register("/rpsdk/" + name, request -> answer(op, request));
    }

    /** Checks the app's signature and the user's token, runs the operation, wraps its answer. */
    private Object answer(Op op, StubServer.Request request) throws Exception {
        JsonObject body = request.json();
        String appKey = seed.getAsJsonObject("apps").has(str(body, "appId"))
                ? seed.getAsJsonObject("apps").get(str(body, "appId")).getAsString() : null;
        synchronized (this) {
            try {
                if (appKey == null || !md5(signedText(body) + appKey).equalsIgnoreCase(str(body, "sign"))) {
                    throw new Refusal("A001", "A001", "应用签名错误", null);
                }
                User user = user(str(body, "openId"), str(body, "token"));
                if (user == null) {
                    throw new Refusal("A002", "A002", "用户令牌无效", null);
                }
                return envelope("0000", "00000000", "成功", op.run(user, body, "http://" + request.header("Host")), appKey);
            } catch (Refusal r) {
                return envelope(r.resCode, r.subCode, r.getMessage(), r.resData, appKey);
            }
        }
    }

    private static Map<String, Object> envelope(String resCode, String subCode, String message, Object resData, String appKey) throws Exception {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("resCode", resCode);
        out.put("resMessage", message);
        out.put("subCode", subCode);
        out.put("subMessage", message);
        out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        JsonObject macFields = StubServer.GSON.toJsonTree(out).getAsJsonObject();
        out.put("mac", md5(signedText(macFields) + (appKey == null ? "" : appKey)));
        out.put("resData", resData);
        return out;
    }

    /** The SDK's signing text: sorted keys, each key and value followed by "||", in braces. */
    private static String signedText(JsonObject fields) {
        StringBuilder builder = new StringBuilder("{");
        Map<String, JsonElement> sorted = new TreeMap<>(Comparator.naturalOrder());
        fields.entrySet().forEach(e -> sorted.put(e.getKey(), e.getValue()));
        sorted.remove("sign");
        sorted.forEach((k, v) -> {
            if (!v.isJsonNull()) {
                builder.append(k).append(v.getAsString()).append("||");
            }
        });
        return builder.append("}||").toString();
    }

    /** The user of the openId; a new openId is registered with its token and seeded channels. */
    private User user(String openId, String token) {
        if (openId == null || openId.isEmpty() || token == null || token.isEmpty()) {
            return null;
        }
        User user = users.get(openId);
        if (user == null) {
            JsonObject s = seed.getAsJsonObject("users").has(openId)
                    ? seed.getAsJsonObject("users").getAsJsonObject(openId) : new JsonObject();
            user = new User();
            user.token = s.has("token") ? s.get("token").getAsString() : token;
            user.cardNum = s.has("cardNum") ? str(s, "cardNum") : null;
            user.unionPay = s.getAsJsonObject("unionPay");
            for (JsonElement e : seed.getAsJsonArray("channels")) {
                Channel c = new Channel();
                c.payChannelType = str(e.getAsJsonObject(), "type");
                c.payChannelNameZH = str(e.getAsJsonObject(), "name");
                c.payChannelId = "100" + c.payChannelType;
                JsonObject states = s.getAsJsonObject("channels");
                c.status = states != null && states.has(c.payChannelType) ? states.get(c.payChannelType).getAsString() : "0";
                user.channels.put(c.payChannelId, c);
            }
            for (JsonElement t : s.has("trips") ? s.getAsJsonArray("trips") : new com.google.gson.JsonArray()) {
                user.trips.add(t.getAsJsonObject().deepCopy());
            }
            JsonObject routine = s.getAsJsonObject("routine");
            for (int i = 0; routine != null && i < routine.get("count").getAsInt(); i++) {
                long entry = routine.get("lastEntryMillis").getAsLong() - i * 86400000L;
                JsonObject t = new JsonObject();
                t.addProperty("tripNo", "R" + (1000 + i));
                t.addProperty("state", "finished");
                t.addProperty("ticketType", "11");
                t.addProperty("travelStatus", "00");
                t.addProperty("startStation", str(routine, "start"));
                t.addProperty("endStation", str(routine, "end"));
                t.addProperty("entryMillis", entry);
                t.addProperty("exitMillis", entry + 1800000L);
                t.addProperty("fare", str(routine, "fare"));
                t.addProperty("paymentStatus", "2");
                t.addProperty("payChannelType", str(routine, "channel"));
                user.trips.add(t);
            }
            users.put(openId, user);
        }
        return token.equals(user.token) ? user : null;
    }

    // ---- pay channels and the ride business ----

    private Object channelList(User u, JsonObject r, String baseUrl) {
        List<Channel> signed = new ArrayList<>();
        List<Channel> unsigned = new ArrayList<>();
        for (Channel c : u.channels.values()) {
            ("0".equals(c.status) || "4".equals(c.status) ? unsigned : signed).add(c);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("signedPayChannel", signed);
        out.put("unSignPayChannel", unsigned);
        return out;
    }

    /** A channel by its id, or the channel that a finished sign order signed. */
    private Channel signedChannel(User u, String idOrOrder, String subCode) throws Refusal {
        Order order = u.orders.get(idOrOrder);
        Channel c = u.channels.get(order != null ? order.payChannelId : idOrOrder);
        if (c == null || !("1".equals(c.status) || "2".equals(c.status))) {
            throw new Refusal("0000", subCode, "支付渠道未签约", null);
        }
        return c;
    }

    private void makeCurrent(User u, Channel channel) {
        for (Channel c : u.channels.values()) {
            if ("1".equals(c.status)) {
                c.status = "2";
            }
        }
        channel.status = "1";
    }

    private Object openBusiness(User u, JsonObject r, String baseUrl) throws Refusal {
        Channel c = signedChannel(u, str(r, "cardInfo"), "B3150801");
        if (u.cardNum == null) {
            u.cardNum = String.format("10007521%08d", users.size() * 7919 % 100000000);
        }
        makeCurrent(u, c);
        return null;
    }

    private Object changePayChannel(User u, JsonObject r, String baseUrl) throws Refusal {
        Channel c = signedChannel(u, str(r, "payChannelId"), "B3150831");
        if (u.cardNum == null) {
            throw new Refusal("0000", "B3150832", "二维码业务未开通", null);
        }
        makeCurrent(u, c);
        return null;
    }

    private Object cancelAgreement(User u, JsonObject r, String baseUrl) throws Refusal {
        Channel c = signedChannel(u, str(r, "payChannelId"), "B3150812");
        for (JsonObject t : u.trips) {
            if ("3".equals(str(t, "paymentStatus")) && c.payChannelType.equals(str(t, "payChannelType"))) {
                throw new Refusal("0000", "B3150811", "该渠道有未支付行程，请先补缴", null);
            }
        }
        c.status = "4";
        return null;
    }

    private Object signPayChannel(User u, JsonObject r, String baseUrl) throws Refusal {
        String type = str(r, "payChannelType");
        Channel channel = null;
        for (Channel c : u.channels.values()) {
            if (c.payChannelType.equals(type)) {
                channel = c;
            }
        }
        if (channel == null) {
            throw new Refusal("0000", "B3150852", "不支持的支付渠道", null);
        }
        if (!"0".equals(channel.status) && !"4".equals(channel.status)) {
            throw new Refusal("0000", "B3150851", "支付渠道已签约", null);
        }
        Order order = new Order();
        order.orderNum = "SO" + System.currentTimeMillis() + orderCounter.getAndIncrement();
        order.type = type;
        order.payChannelId = channel.payChannelId;
        // the quick-pass channel is signed with the order itself; the others wait for their app
        order.signStatus = "61".equals(type) ? "00" : "01";
        if ("61".equals(type)) {
            channel.status = "2";
        }
        u.orders.put(order.orderNum, order);
        String token = "31".equals(type) ? "agreement_sign_order=" + order.orderNum
                : "41".equals(type) ? baseUrl + "/rpsdk/wechatSign?orderNum=" + order.orderNum : null;
        return data("orderNum", order.orderNum, "token", token);
    }

    private Object querySignResult(User u, JsonObject r, String baseUrl) throws Refusal {
        Order order = u.orders.get(str(r, "orderNum"));
        if (order == null) {
            throw new Refusal("0000", "B3150871", "签约订单不存在", null);
        }
        return data("signStatus", order.signStatus, "payChannelID", "00".equals(order.signStatus) ? order.payChannelId : null);
    }

    private Object realName(User u, JsonObject r, String baseUrl) throws Refusal {
        if (u.unionPay == null || !str(u.unionPay, "token").equals(str(r, "unionPayToken"))) {
            throw new Refusal("0000", "B3150861", "云闪付授权无效", null);
        }
        return data("openId", str(u.unionPay, "openId"));
    }

    // ---- the code ----

    private Object checkQrCode(User u, JsonObject r, String baseUrl) throws Refusal {
        boolean hasChannel = u.channels.values().stream().anyMatch(c -> "1".equals(c.status));
        if (u.cardNum == null || !hasChannel) {
            throw new Refusal("0000", "B1150706", "请先开通乘车码并选择支付渠道", null);
        }
        for (JsonObject t : u.trips) {
            if ("3".equals(str(t, "paymentStatus"))) {
                throw new Refusal("0000", "B1150745", "您有未支付的行程", data("exitHashValue", str(t, "tripNo")));
            }
        }
        return data("cardNum", u.cardNum, "qrCodeNub", seed.get("qrCodeBatch").getAsString());
    }

    /** Visa: version, expiry (seconds since 2017, little-endian), the user's key, the server's signature. */
    private Object queryQrCodeSign(User u, JsonObject r, String baseUrl) throws Exception {
        byte[] key;
        try {
            key = Base64.getDecoder().decode(str(r, "publicKey"));
            KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
        } catch (Exception e) {
            throw new Refusal("0000", "B1150721", "公钥无效", null);
        }
        long expiry = System.currentTimeMillis() / 1000 + seed.get("signValiditySeconds").getAsLong() - EPOCH_2017;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(1);
        for (int i = 0; i < 4; i++) {
            out.write((int) (expiry >> (8 * i)) & 0xFF);
        }
        out.write(key.length >> 8);
        out.write(key.length & 0xFF);
        out.write(key);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(serverKey.getPrivate());
        signature.update(out.toByteArray());
        byte[] sign = signature.sign();
        out.write(sign.length >> 8);
        out.write(sign.length & 0xFF);
        out.write(sign);
        return data("signatureData", Base64.getEncoder().encodeToString(out.toByteArray()));
    }

    // ---- trips ----

    private JsonObject trip(User u, String tripNo) throws Refusal {
        for (JsonObject t : u.trips) {
            if (str(t, "tripNo").equals(tripNo)) {
                return t;
            }
        }
        throw new Refusal("0000", "B1150731", "行程不存在", null);
    }

    private List<JsonObject> tripsIn(User u, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : u.trips) {
            if (state.equals(str(t, "state"))) {
                out.add(record(t));
            }
        }
        out.sort(Comparator.comparing((JsonObject t) -> Long.parseLong(str(t, "entryMillis"))).reversed());
        return out;
    }

    /** A trip as the record lists show it. */
    private static JsonObject record(JsonObject t) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"ticketType", "travelStatus", "startStation", "endStation", "entryMillis",
                "exitMillis", "paymentStatus", "payChannelType", "exitAdditionHashValue", "refundAt"}) {
            if (t.has(k)) {
                o.addProperty(k, str(t, k));
            }
        }
        o.addProperty("exitHashValue", str(t, "tripNo"));
        if (t.has("fare")) {
            int fare = Integer.parseInt(str(t, "fare"));
            int discount = t.has("discount") ? Integer.parseInt(str(t, "discount")) : 0;
            o.addProperty("transAmount", String.valueOf(fare - discount));
            o.addProperty("actualPrice", "2".equals(str(t, "paymentStatus")) ? String.valueOf(fare - discount) : "0");
            o.addProperty("refundStatus", 0);
        }
        return o;
    }

    private Object matchedRecords(User u, JsonObject r, String baseUrl) {
        List<JsonObject> all = tripsIn(u, "finished");
        int offset = Math.max(0, Math.min(all.size(), Integer.parseInt(str(r, "offset").isEmpty() ? "0" : str(r, "offset"))));
        return all.subList(offset, Math.min(all.size(), offset + PAGE_SIZE));
    }

    private Object abnormalRecords(User u, JsonObject r, String baseUrl) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : u.trips) {
            if (t.has("abnormalStatus") && !"2".equals(str(t, "paymentStatus"))) {
                long at = Long.parseLong(t.has("exitMillis") ? str(t, "exitMillis") : str(t, "entryMillis"));
                JsonObject o = record(t);
                o.addProperty("status", str(t, "abnormalStatus"));
                o.addProperty("checkResultCode", str(t, "checkResultCode"));
                o.addProperty("cutOffTimeMillis", String.valueOf(at + 48 * 3600000L));
                o.addProperty("supplyUrl", baseUrl + "/rpsdk/supply?tripNo=" + str(t, "tripNo"));
                out.add(o);
            }
        }
        return out;
    }

    private Object repay(User u, JsonObject r, String baseUrl) throws Refusal {
        JsonObject t = trip(u, str(r, "orderNumber"));
        if (!"3".equals(str(t, "paymentStatus"))) {
            throw new Refusal("0000", "B1150741", "该行程无需补缴", null);
        }
        Channel quickPass = u.channels.get("10061");
        if (quickPass == null || !("1".equals(quickPass.status) || "2".equals(quickPass.status))) {
            throw new Refusal("0000", "B1150746", "未签约云闪付", null);
        }
        t.addProperty("paymentStatus", "1");
        t.addProperty("repaidAt", System.currentTimeMillis());
        return null;
    }

    /** A repayment is being processed for its first two seconds, then it is paid. */
    private Object affirmRepayment(User u, JsonObject r, String baseUrl) throws Refusal {
        JsonObject t = trip(u, str(r, "orderNumber"));
        if ("1".equals(str(t, "paymentStatus")) && t.has("repaidAt")) {
            if (System.currentTimeMillis() - t.get("repaidAt").getAsLong() < 2000) {
                throw new Refusal("0000", "B1150742", "还款处理中", null);
            }
            t.addProperty("paymentStatus", "2");
            t.addProperty("paymentAt", System.currentTimeMillis());
        }
        if (!"2".equals(str(t, "paymentStatus"))) {
            throw new Refusal("0000", "B1150744", "未还款", null);
        }
        return null;
    }

    private Object tripDetails(User u, JsonObject r, String baseUrl) throws Refusal {
        JsonObject t = trip(u, str(r, "tripNo"));
        JsonObject o = record(t);
        for (String k : new String[]{"exitTicketNumber", "exitTicketAmount", "paymentAt"}) {
            if (t.has(k)) {
                o.addProperty(k, str(t, k));
            }
        }
        if (t.has("fare")) {
            o.addProperty("ticketPrice", str(t, "fare"));
        }
        if (t.has("discount")) {
            JsonObject discount = new JsonObject();
            discount.addProperty("discountAmount", str(t, "discount"));
            com.google.gson.JsonArray list = new com.google.gson.JsonArray();
            list.add(discount);
            o.add("discountDetailsRecordList", list);
        }
        return o;
    }

    private Object verificationDetails(User u, JsonObject r, String baseUrl) throws Refusal {
        JsonObject t = trip(u, str(r, "tripNo"));
        return data("entryMillis", str(t, "entryMillis"), "entryStationName", str(t, "startStation"));
    }

    private Object invoiceUrl(User u, JsonObject r, String baseUrl) throws Refusal {
        JsonObject t = trip(u, str(r, "matchNo"));
        if (!"2".equals(str(t, "paymentStatus"))) {
            throw new Refusal("0000", "B1150751", "行程未支付，不能开票", null);
        }
        return data("invoiceAddress", baseUrl + "/rpsdk/invoice?tripNo=" + str(t, "tripNo") + "&amount=" + str(record(t), "actualPrice"));
    }

    // ---- helpers ----

    private static JsonObject data(String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String md5(String text) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }
}
