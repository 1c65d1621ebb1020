/*
 * Stand-in for the app's own backend (the operations of com.app.shanghai.metro.api.RpcApi, which
 * the framework's RpcService stand-in posts to /rpc/<operation> as
 * {"operationType": ..., "requestData": {...}}). State lives in memory, seeded from
 * stubserver/app-backend.json: users (by authToken) with their pay channels, opened cities,
 * family cards, day tickets, orders, invoices and bills; the cities, banners, day-ticket products
 * and stations. Every answer is computed from the request and that state, in the app's envelope
 * (errCode "9999" success, else errCode/errMsg).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class AppBackend {

    /** One operation: the signed-in user (null when the token is unknown) and the request. */
    interface Op {
        Object handle(JsonObject user, JsonObject request) throws Exception;
    }

    static final String OK = "9999";
    static final String NOT_SIGNED_IN = "1002";
    static final long HOUR = 3600_000L;

    private final JsonObject seed;
    private final JsonObject config;
    private final Map<String, JsonObject> usersByToken = new ConcurrentHashMap<>();
    private final Map<String, Op> ops = new LinkedHashMap<>();
    /** Operations open to anyone; all others need a known authToken. */
    private final List<String> publicOps = new ArrayList<>();
    private final Map<String, Integer> adReports = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger(1000);
    private String baseUrl = "";

    public AppBackend() {
        try (Reader in = new InputStreamReader(AppBackend.class.getResourceAsStream("app-backend.json"), StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("no seed data", e);
        }
        config = seed.getAsJsonObject("config");
        for (JsonElement u : seed.getAsJsonArray("users")) {
            usersByToken.put(s(u.getAsJsonObject(), "token"), u.getAsJsonObject());
        }
        defineOps();
    }

    private static final Map<StubServer, AppBackend> BY_SERVER = new ConcurrentHashMap<>();

    /** The backend a server answers with (tests reach its state through it). */
    public static AppBackend of(StubServer server) {
        return BY_SERVER.get(server);
    }

    public void register(StubServer server) {
        BY_SERVER.put(server, this);
        baseUrl = server.url();
        server.register("/rpc/", request -> {
            String op = request.path.substring("/rpc/".length());
            Op handler = ops.get(op);
            if (handler == null) {
                return error("404", "no operation " + op);
            }
            JsonObject body = request.json();
            JsonObject data = body.has("requestData") && body.get("requestData").isJsonObject()
                    ? body.getAsJsonObject("requestData") : new JsonObject();
            JsonObject user = usersByToken.get(s(data, "authToken"));
            if (user == null && !publicOps.contains(op)) {
                return error(NOT_SIGNED_IN, "请先登录");
            }
            synchronized (this) {
                return handler.handle(user, data);
            }
        });
        // the WeChat / UnionPay order page of a day-ticket order: its return link
        // carries the payment result, "02" once the order is paid, else "01"
        server.register("/pay/", request -> {
            JsonObject order = null;
            for (JsonObject u : usersByToken.values()) {
                order = order != null ? order : find(arr(u, "orders"), "orderNo", request.query.get("orderNo"));
            }
            if (order == null) {
                return error("4004", "订单不存在");
            }
            boolean paid = order.get("paid").getAsBoolean();
            return "<html><body><p>" + s(order, "orderNo") + (paid ? " 已支付" : " 待支付")
                    + "</p><a href=\"metro://dayticket/pay?status=" + (paid ? "02" : "01") + "\">完成</a></body></html>";
        });
        // ad impression / click reports (the tracking addresses the banners carry)
        server.register("/ad/", request -> {
            adReports.merge(request.path, 1, Integer::sum);
            return ok();
        });
    }

    /** How often a tracking address was reported (for tests). */
    public int adReports(String path) {
        return adReports.getOrDefault(path, 0);
    }

    /** The user signed in with the token (for tests that change state as a payment would). */
    public JsonObject user(String token) {
        return usersByToken.get(token);
    }

    /** Marks an order paid: the bought day ticket becomes the user's, waiting to be activated. */
    public synchronized boolean payOrder(String token, String orderNo) {
        JsonObject user = usersByToken.get(token);
        for (JsonElement e : arr(user, "orders")) {
            JsonObject order = e.getAsJsonObject();
            if (orderNo.equals(s(order, "orderNo")) && !order.get("paid").getAsBoolean()) {
                order.addProperty("paid", true);
                JsonObject ticket = new JsonObject();
                ticket.addProperty("recordId", "DT-" + sequence.incrementAndGet());
                ticket.addProperty("code", s(order, "type"));
                ticket.addProperty("state", "SUSPENDING");
                ticket.addProperty("createTime", System.currentTimeMillis());
                ticket.addProperty("imgUrl", s(order, "imgUrl"));
                arr(user, "dayTickets").add(ticket);
                return true;
            }
        }
        return false;
    }

    private void op(String name, Op op) {
        ops.put(name, op);
    }

    private void publicOp(String name, Op op) {
        ops.put(name, op);
        publicOps.add(name);
    }

    private void defineOps() {
        // ---- pages, configuration
        publicOp("getAppBanner", (u, r) -> {
            List<String> types = List.of(s(r, "showType").split("\\|"));
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                boolean forCity = s(r, "merchantId").isEmpty() || s(b, "merchantId").isEmpty()
                        || s(b, "merchantId").equals(s(r, "merchantId"));
                if (s(b, "position").equals(s(r, "position")) && types.contains(s(b, "showType")) && forCity) {
                    JsonObject banner = b.deepCopy();
                    absolute(banner, "imageUrl");
                    absolute(banner, "clickUrl");
                    JsonObject tracking = new JsonObject();
                    tracking.addProperty("impUrl", baseUrl + "/ad/imp/" + s(b, "id"));
                    tracking.addProperty("clickUrl", baseUrl + "/ad/click/" + s(b, "id"));
                    banner.add("buryingPointModel", tracking);
                    list.add(banner);
                }
            }
            return with(ok(), "bannerList", list);
        });
        publicOp("checkUpgrade", (u, r) -> {
            Map<String, Object> res = new LinkedHashMap<>();
            String latest = s(config, "latestVersion");
            if (compareVersions(s(r, "version"), latest) >= 0) {
                res.put("resultStatus", 201);
            } else {
                res.put("resultStatus", 202);
                res.put("upgradeVersion", latest);
                res.put("downloadURL", baseUrl + s(config, "downloadUrl"));
                res.put("fullMd5", hex(latest + "apk", 32));
                res.put("guideMemo", s(config, "guideMemo"));
            }
            return res;
        });
        publicOp("getConfigUrl", (u, r) -> with(ok(), "configUrl", baseUrl + s(config, "ticketTipUrl")));
        publicOp("getStationPlanInfo", (u, r) -> {
            JsonObject station = find(seed.getAsJsonArray("stations"), "stationName", s(r, "stationName"));
            if (station == null) {
                return error("4004", "未找到车站");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("stationName", s(station, "stationName"));
            info.put("lines", s(station, "lines"));
            info.put("open", s(station, "open"));
            info.put("limit", s(station, "limit"));
            List<Object> lines = new ArrayList<>();
            Map<String, List<Object>> runTimes = new LinkedHashMap<>();
            for (String line : s(station, "lines").split(",")) {
                List<Object> directions = new ArrayList<>();
                for (JsonElement t : arr(station, "runTimes")) {
                    if (line.equals(s(t.getAsJsonObject(), "lineNo"))) {
                        directions.add(Map.of("upDown", s(t.getAsJsonObject(), "upDown")));
                        runTimes.computeIfAbsent(line, k -> new ArrayList<>()).add(t);
                    }
                }
                lines.add(Map.of("lineNo", line, "stationFirstLastDetailModelList", directions));
            }
            info.put("stationModelList", lines);
            List<Object> planTime = new ArrayList<>();
            runTimes.forEach((line, list) -> planTime.add(Map.of("lineNo", line, "stationPlanRunTimeModelList", list)));
            return with(with(ok(), "planInfo", info), "planTime", planTime);
        });
        op("getSuningData", (u, r) -> with(ok(), "data", hex(s(u, "userId") + s(r, "type"), 24)));
        op("getWechatSign", (u, r) -> {
            JsonObject wechat = config.getAsJsonObject("wechat");
            return with(with(ok(), "appid", s(wechat, "appid")), "path", s(wechat, "path") + "?uid=" + s(u, "userId"));
        });
        op("getUnionMetroPayAccessUrl", (u, r) -> with(ok(), "unionPageUrl", baseUrl + "/union/" + s(r, "unionSource")
                + "?uid=" + s(u, "userId") + (s(r, "orderNo").isEmpty() ? "" : "&orderNo=" + s(r, "orderNo"))));
        op("getSystemConfigRepayment", (u, r) -> {
            JsonObject entries = config.getAsJsonObject("repayment").deepCopy();
            for (String key : entries.keySet()) {
                absolute(entries.getAsJsonObject(key), "icon");
                absolute(entries.getAsJsonObject(key), "url");
            }
            return with(ok(), "data", entries);
        });

        // ---- the user
        op("getUserInfo", (u, r) -> {
            Map<String, Object> res = ok();
            res.put("userId", s(u, "userId"));
            res.put("userMobile", s(u, "mobile"));
            res.put("metropayType", s(u, "metropayType"));
            res.put("isOpenMetropay", arr(u, "openChannels").size() > 0 ? "1" : "0");
            res.put("isCertBody", s(u, "certCode").isEmpty() ? "0" : "1");
            res.put("isShowHelp", !u.has("helpShown"));
            u.addProperty("helpShown", true);
            res.put("couponCount", arr(u, "coupons").size());
            return res;
        });
        op("logout", (u, r) -> {
            usersByToken.remove(s(r, "authToken"));
            return ok();
        });
        op("getUploadToken", (u, r) -> {
            Map<String, Object> res = ok();
            String id = "STS" + sequence.incrementAndGet();
            res.put("accessKeyId", id);
            res.put("accessKeySecret", hex(id + "secret", 30));
            res.put("securityToken", hex(id + s(u, "userId"), 40));
            res.put("bucketName", "suggestion");
            res.put("endpoint", baseUrl + "/oss");
            return res;
        });
        op("saveSuggestion", (u, r) -> {
            if (s(r, "content").trim().isEmpty()) {
                return error("4001", "请填写意见内容");
            }
            JsonObject saved = r.deepCopy();
            saved.remove("authToken");
            arr(u, "suggestions").add(saved);
            return ok();
        });

        // ---- ride code (Shanghai)
        op("getQrCode", (u, r) -> {
            String channel = s(u, "metropayType");
            if (!contains(arr(u, "openChannels"), channel)) {
                return error("3301", "请先开通乘车码扣款渠道");
            }
            return qrData(u, ok(), accountToken(u, 0), cardType(channel));
        });
        op("getMetropayTypes", (u, r) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("metropayTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("isOpen", contains(arr(u, "openChannels"), s(type, "code")));
                absolute(type, "logo");
                list.add(type);
            }
            int left = config.get("switchLimit").getAsInt() - i(u, "switches");
            return with(with(ok(), "metropayTypeList", list), "limitMessage", left > 0 ? "" : s(config, "limitMessage"));
        });
        op("switchMetroPayType", (u, r) -> {
            String channel = s(r, "metropayType");
            if (!contains(arr(u, "openChannels"), channel)) {
                return error("3302", "该渠道未开通");
            }
            if (i(u, "switches") >= config.get("switchLimit").getAsInt()) {
                return error("3303", s(config, "limitMessage"));
            }
            u.addProperty("switches", i(u, "switches") + 1);
            u.addProperty("metropayType", channel);
            return ok();
        });
        op("getMetroPayAccountInfo", (u, r) -> with(ok(), "metroPayAccountInfo", Map.of("accountBalance", s(u, "balance"))));
        op("getTravelConfig", (u, r) -> {
            Map<String, Object> res = ok();
            String family = s(u, "familyStatus");
            res.put("state", "ACTIVE".equals(family));
            res.put("familyTicketStatus", family);
            res.put("isHide", false);
            res.put("lvBoState", arr(u, "openChannels").size() > 1);
            JsonObject city = openedCityWithPopup(u);
            res.put("popupTemplate", city == null ? "" : s(city, "popup"));
            res.put("qrCodeCol", "#000000");
            res.put("qrCodeBgCol", "#FFFFFF");
            res.put("qrCodeAreaPic", baseUrl + "/img/qr-area-" + s(u, "metropayType") + ".png");
            res.put("qrCodeBgPic", baseUrl + "/img/qr-bg.png");
            res.put("payChannelInfo", Map.of("name", channelName(s(u, "metropayType")), "entranceName", channelName(s(u, "metropayType"))));
            return res;
        });

        // ---- cities
        op("getMerchantList", (u, r) -> with(ok(), "data", merchants(u)));
        op("getMerchantState", (u, r) -> {
            JsonObject merchant = find(merchants(u), "merchantId", s(r, "merchantId"));
            return merchant == null ? error("4004", "未找到城市") : with(ok(), "data", merchant);
        });
        op("checkOrgOpened", (u, r) -> {
            JsonObject merchant = find(merchants(u), "orgID", s(r, "orgId"));
            return merchant == null ? error("4004", "未找到城市") : with(ok(), "data", merchant);
        });
        op("getPopup", (u, r) -> {
            JsonObject city = openedCityWithPopup(u);
            return with(ok(), "popupTemplate", city == null ? "" : s(city, "popup"));
        });
        op("getChannelPay", (u, r) -> {
            List<Object> list = new ArrayList<>();
            JsonArray channels = u.getAsJsonObject("merchantChannels").getAsJsonArray(s(r, "merchantId"));
            for (int k = 0; channels != null && k < channels.size(); k++) {
                list.add(Map.of("ChannelPay", channels.get(k).getAsString(), "IsMaster", k == 0));
            }
            return with(ok(), "list", list);
        });

        // ---- Beijing
        op("getBeiJingAuth", (u, r) -> {
            JsonObject bj = config.getAsJsonObject("beijing");
            Map<String, Object> res = ok();
            for (String key : bj.keySet()) {
                res.put(key, s(bj, key));
            }
            res.put("openId", "BJ" + hex(s(u, "userId"), 16));
            res.put("token", hex(s(u, "userId") + "beijing", 32)); // one token per user: the SDK server keeps the first it sees
            // a user with an account at the Beijing SDK's server signs in there with it
            JsonObject account = seed.getAsJsonObject("beijingAuth").getAsJsonObject(s(u, "userId"));
            if (account != null) {
                res.put("openId", s(account, "openId"));
                res.put("token", s(account, "token"));
            }
            return res;
        });
        op("verifyCityCode", (u, r) -> {
            if (find(seed.getAsJsonArray("merchants"), "merchantId", s(r, "cityCode")) == null) {
                return error("4004", "该城市暂未开通乘车码");
            }
            return s(u, "certCode").isEmpty() ? error("3401", "请先完成实名认证") : ok();
        });
        op("submitOpenChannel", (u, r) -> {
            String channel = Map.of("metropay", "alipay", "wechatmetropay", "wechatpay", "unionmetropay", "unionpay").get(s(r, "channelType"));
            if (channel == null) {
                return error("4002", "不支持的支付渠道");
            }
            String beijing = "100003";
            if (!contains(arr(u, "openedMerchants"), beijing)) {
                arr(u, "openedMerchants").add(beijing);
            }
            JsonObject byCity = u.getAsJsonObject("merchantChannels");
            if (!byCity.has(beijing)) {
                byCity.add(beijing, new JsonArray());
            }
            if (!contains(byCity.getAsJsonArray(beijing), channel)) {
                byCity.getAsJsonArray(beijing).add(channel);
            }
            return ok();
        });

        // ---- family cards
        op("getFamilyTickets", (u, r) -> {
            JsonArray family = arr(u, "family");
            return with(with(with(ok(), "familyTicketList", family), "familyTicketCount", family.size()),
                    "limit", config.get("familyLimit").getAsInt());
        });
        op("getFamilyQrCode", (u, r) -> {
            JsonObject card = find(arr(u, "family"), "qrCodeIndex", s(r, "qrCodeIndex"));
            if (card == null) {
                return error("6003", "亲情卡不存在");
            }
            if (!"OPEN".equals(s(card, "qrCodeState"))) {
                return error("6001", "亲情卡未开通");
            }
            return with(ok(), "data", qrData(u, new LinkedHashMap<>(), accountToken(u, i(card, "qrCodeIndex")), "04"));
        });
        op("getFamilyNotify", (u, r) -> {
            JsonObject card = find(arr(u, "family"), "qrCodeIndex", s(r, "qrCodeIndex"));
            if (card == null) {
                return error("6003", "亲情卡不存在");
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("qrCodeIndex", i(card, "qrCodeIndex"));
            notice.put("qrCodeState", s(card, "qrCodeState"));
            notice.put("isLastHome", arr(u, "family").size() == 1);
            return with(ok(), "data", notice);
        });

        // ---- bills
        op("getUserFlowDetail", (u, r) -> {
            JsonObject bill = find(walletBills(u, true), "assetsFlowId", s(r, "assetsFlowId"));
            if (bill == null) {
                return error("4004", "账单不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>();
            BigDecimal amount = new BigDecimal(s(bill, "payAmount"));
            BigDecimal discount = BigDecimal.ZERO;
            if (!s(bill, "marketTemplate").isEmpty()) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s(bill, "marketTemplate")).getAsJsonObject().entrySet()) {
                    discount = discount.add(new BigDecimal(e.getValue().getAsString()));
                }
            }
            detail.put("orderTradeNo", "T" + s(bill, "assetsFlowId") + s(bill, "payDate"));
            detail.put("tradeType", s(bill, "tradeType"));
            detail.put("channelCode", s(bill, "channelCode"));
            detail.put("orderDesc", s(bill, "orderDesc"));
            detail.put("orderAmount", amount.abs().add(discount).toPlainString());
            detail.put("actPayAmount", amount.abs().toPlainString());
            detail.put("createTime", dateTime(Long.parseLong(s(bill, "payDate"))));
            detail.put("tradeTime", dateTime(Long.parseLong(s(bill, "payDate"))));
            detail.put("marketTemplate", s(bill, "marketTemplate"));
            return with(ok(), "orderDetail", detail);
        });

        // ---- day tickets
        publicOp("getDayTicketList", (u, r) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("products")) {
                list.add(product(e.getAsJsonObject()));
            }
            return with(ok(), "list", list);
        });
        publicOp("getDayTicketConfigDetail", (u, r) -> {
            JsonObject product = find(seed.getAsJsonArray("products"), "code", s(r, "code"));
            if (product == null) {
                return error("4004", "票种不存在");
            }
            List<Object> pics = new ArrayList<>();
            for (JsonElement p : arr(product, "pics")) {
                pics.add(Map.of("url", baseUrl + p.getAsString(), "isClick", pics.isEmpty()));
            }
            Map<String, Object> res = with(ok(), "detail", product(product));
            res.put("oneDayDesc", s(config, "oneDayDesc"));
            res.put("threeDayDesc", s(config, "threeDayDesc"));
            res.put("pics", pics);
            return res;
        });
        op("getSpecialInfo", (u, r) -> {
            int one = 0;
            int three = 0;
            for (JsonElement e : arr(u, "dayTickets")) {
                JsonObject t = e.getAsJsonObject();
                if ("SUSPENDING".equals(s(t, "state")) || "ACTIVED".equals(s(t, "state"))) {
                    if ("01".equals(s(t, "code"))) {
                        one++;
                    } else {
                        three++;
                    }
                }
            }
            return with(with(with(ok(), "daily_ticket", one), "trible_daily_ticket", three), "familyTicketCount", arr(u, "family").size());
        });
        op("buyDayTicket", (u, r) -> {
            JsonObject product = find(seed.getAsJsonArray("products"), "code", s(r, "type"));
            if (product == null || !s(product, "amountsConfigId").equals(s(r, "configId"))) {
                return error("4004", "票种不存在");
            }
            String channel = s(r, "metroPayType");
            JsonObject order = new JsonObject();
            String orderNo = "O" + sequence.incrementAndGet();
            order.addProperty("orderNo", orderNo);
            order.addProperty("type", s(product, "code"));
            order.addProperty("amount", s(product, "depict"));
            order.addProperty("metroPayType", channel);
            order.addProperty("imgUrl", s(r, "imgUrl"));
            order.addProperty("paid", false);
            arr(u, "orders").add(order);
            String yuan = new BigDecimal(s(product, "depict")).movePointLeft(2).toPlainString();
            String orderStr = "metropay".equals(channel)
                    ? "out_trade_no=" + orderNo + "&total_amount=" + yuan + "&subject=" + s(product, "name") + "&sign=" + hex(orderNo + yuan, 32)
                    : baseUrl + "/pay/" + channel + "?orderNo=" + orderNo;
            return with(with(ok(), "orderNo", orderNo), "orderStr", orderStr);
        });
        op("getDayTicketRecords", (u, r) -> {
            Map<String, List<Object>> byState = new LinkedHashMap<>();
            for (String state : new String[]{"ACTIVED", "SUSPENDING", "EXPIRED", "REFUNDED"}) {
                byState.put(state, new ArrayList<>());
            }
            boolean any = false;
            for (JsonElement e : arr(u, "dayTickets")) {
                JsonObject t = expire(e.getAsJsonObject());
                if (s(r, "cardType").isEmpty() || s(r, "cardType").equals(s(t, "code"))) {
                    byState.get(s(t, "state")).add(record(u, t));
                    any = true;
                }
            }
            int page = Math.max(1, i(r, "page"));
            Map<String, Object> res = with(ok(), "status", any);
            res.put("acticed", byState.get("ACTIVED"));
            res.put("suspending", byState.get("SUSPENDING"));
            res.put("expired", page(byState.get("EXPIRED"), page));
            res.put("refund", page(byState.get("REFUNDED"), page));
            return res;
        });
        op("activateDayTicket", (u, r) -> {
            JsonObject ticket = find(arr(u, "dayTickets"), "recordId", s(r, "recordId"));
            if (ticket == null) {
                return error("4004", "日票不存在");
            }
            JsonObject active = activeTicket(u);
            if (active == ticket) {
                // using the ticket in use again: it stays the ride code
                return with(ok(), "accountToken", ticketToken(u, ticket));
            }
            if (!"SUSPENDING".equals(s(ticket, "state"))) {
                return error("3516", "该日票不可激活");
            }
            if (active != null) {
                return error("3515", "已有使用中的日票");
            }
            JsonObject product = find(seed.getAsJsonArray("products"), "code", s(ticket, "code"));
            long now = System.currentTimeMillis();
            ticket.addProperty("state", "ACTIVED");
            ticket.addProperty("validityTimeStart", now);
            ticket.addProperty("validityTimeEnd", now + product.get("hours").getAsLong() * HOUR);
            ticket.addProperty("updateTime", now);
            return with(ok(), "accountToken", ticketToken(u, ticket));
        });
        op("getDayTicketDetail", (u, r) -> {
            JsonObject ticket = find(arr(u, "dayTickets"), "recordId", s(r, "recordId"));
            return ticket == null ? error("4004", "日票不存在") : with(ok(), "data", record(u, expire(ticket)));
        });
        op("refundDayTicket", (u, r) -> {
            JsonObject ticket = find(arr(u, "dayTickets"), "recordId", s(r, "recordId"));
            if (ticket == null) {
                return error("4004", "日票不存在");
            }
            switch (s(expire(ticket), "state")) {
                case "SUSPENDING":
                    ticket.addProperty("state", "REFUNDED");
                    ticket.addProperty("refundTime", System.currentTimeMillis());
                    ticket.addProperty("updateTime", System.currentTimeMillis());
                    return with(ok(), "data", true);
                case "EXPIRED":
                case "REFUNDED":
                    // a used-up ticket is cleared from the list
                    arr(u, "dayTickets").remove(ticket);
                    return with(ok(), "data", true);
                default:
                    return error("3517", "使用中的日票不可退");
            }
        });
        op("getDayTicketType", (u, r) -> {
            JsonObject ticket = activeTicket(u);
            return ticket == null ? error("3526", "暂无使用中的日票") : with(ok(), "data", record(u, ticket));
        });
        op("getDayTicketActive", (u, r) -> {
            // every row names the user's metro-pay channel for the pay-type row; the channel's own
            // row ("master") leads back to the single ticket
            JsonObject type = find(seed.getAsJsonArray("metropayTypes"), "code", s(u, "metropayType"));
            Map<String, Object> entrance = new LinkedHashMap<>();
            entrance.put("entranceName", s(type, "configName"));
            entrance.put("entranceDesc", s(type, "tips"));
            entrance.put("entranceLogo", baseUrl + s(type, "logo"));
            Map<String, Object> master = new LinkedHashMap<>(entrance);
            master.put("ticketType", "master");
            master.put("configDesc", s(type, "configName"));
            master.put("logo", baseUrl + s(type, "logo"));
            List<Object> list = new ArrayList<>(List.of(master));
            for (JsonElement e : arr(u, "dayTickets")) {
                JsonObject t = expire(e.getAsJsonObject());
                if ("ACTIVED".equals(s(t, "state"))) {
                    JsonObject product = find(seed.getAsJsonArray("products"), "code", s(t, "code"));
                    Map<String, Object> channel = new LinkedHashMap<>(entrance);
                    channel.put("name", s(product, "name"));
                    channel.put("ticketType", s(t, "code"));
                    channel.put("accountToken", ticketToken(u, t));
                    channel.put("configDesc", s(product, "remark1"));
                    channel.put("logo", baseUrl + s(product, "logoUrl"));
                    channel.put("localQrIndex", "01".equals(s(t, "code")) ? 98 : 99);
                    list.add(channel);
                }
            }
            return with(ok(), "list", list);
        });
        op("getDayTicketQrCode", (u, r) -> {
            JsonObject ticket = activeTicket(u);
            if (ticket == null) {
                return error("3526", "暂无使用中的日票");
            }
            Map<String, Object> data = qrData(u, new LinkedHashMap<>(), ticketToken(u, ticket), "01".equals(s(ticket, "code")) ? "05" : "06");
            // the ticket's start (Beijing seconds) and its hours
            data.put("activeTime", String.format("%08X", l(ticket, "validityTimeStart") / 1000 + 8 * 3600));
            data.put("vaildHours", String.format("%04X", find(seed.getAsJsonArray("products"), "code", s(ticket, "code")).get("hours").getAsInt()));
            return with(ok(), "data", data);
        });

        // ---- day-ticket invoices
        op("getDayTicketActives", (u, r) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : arr(u, "dayTickets")) {
                JsonObject t = expire(e.getAsJsonObject());
                if (("ACTIVED".equals(s(t, "state")) || "EXPIRED".equals(s(t, "state"))) && !t.has("invoiceId")) {
                    list.add(invoiceable(t));
                }
            }
            return with(ok(), "data", list);
        });
        op("getDayTicketInvoiceFlows", (u, r) -> with(ok(), "data", arr(u, "invoices")));
        op("applyDayTicketInvoice", (u, r) -> {
            List<JsonObject> tickets = new ArrayList<>();
            for (String id : s(r, "activeDayTicketIds").split(",")) {
                JsonObject t = id.isEmpty() ? null : find(arr(u, "dayTickets"), "recordId", id);
                if (t != null) {
                    if (t.has("invoiceId")) {
                        return error("3601", "该日票已开票");
                    }
                    tickets.add(t);
                }
            }
            if (tickets.isEmpty()) {
                return error("3602", "请选择要开票的日票");
            }
            String invoiceId = "INV" + sequence.incrementAndGet();
            JsonArray detail = new JsonArray();
            BigDecimal total = BigDecimal.ZERO;
            for (JsonObject t : tickets) {
                t.addProperty("invoiceId", invoiceId);
                detail.add(StubServer.GSON.toJsonTree(invoiceable(t)));
                total = total.add(new BigDecimal(s(find(seed.getAsJsonArray("products"), "code", s(t, "code")), "depict")));
            }
            long now = System.currentTimeMillis();
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceId", invoiceId);
            invoice.addProperty("invoiceName", "日票发票 ¥" + total.movePointLeft(2).toPlainString());
            invoice.addProperty("status", 0);
            invoice.addProperty("createTime", now);
            invoice.addProperty("modifyTime", now);
            invoice.addProperty("detail", detail.toString());
            arr(u, "invoices").add(invoice);
            return with(ok(), "invoiceId", invoiceId);
        });
        op("receiveDayTicketInvoice", (u, r) -> {
            JsonObject invoice = find(arr(u, "invoices"), "invoiceId", s(r, "invoiceId"));
            if (invoice == null) {
                return error("4004", "发票不存在");
            }
            invoice.addProperty("status", 1);
            invoice.addProperty("modifyTime", System.currentTimeMillis());
            return ok();
        });

        // ---- main and mine
        op("getPushConfig", (u, r) -> {
            Map<String, Object> res = ok();
            JsonObject push = u.has("pushConfig") ? u.getAsJsonObject("pushConfig") : seed.getAsJsonObject("pushConfig");
            for (String key : new String[]{"allowed", "noDisturb", "startTime", "endTime"}) {
                res.put(key, s(push, key));
            }
            return res;
        });

        // ---- ticket tab
        for (JsonElement e : seed.getAsJsonArray("ticketUsers")) {
            usersByToken.put(s(e.getAsJsonObject(), "token"), e.getAsJsonObject());
        }
        // a user with trips left unpaid gets no code until they are repaid
        Op issueCode = ops.get("getQrCode");
        // a user with answers pending (busy, an account to settle ...) gets the next of them first
        op("getQrCode", (u, r) -> {
            if (arr(u, "pendingAnswers").size() > 0) {
                JsonObject answer = arr(u, "pendingAnswers").remove(0).getAsJsonObject();
                return error(s(answer, "errCode"), s(answer, "errMsg"));
            }
            return arr(u, "unpaidTrips").size() > 0
                    ? error("5008", "您有" + arr(u, "unpaidTrips").size() + "笔行程待支付") : issueCode.handle(u, r);
        });
        // the day ticket of a day-ticket pay channel: one in use shows its code (8001), a pending one
        // is offered for activation, none sends the user to the ticket list (8002)
        op("getDayTicketType", (u, r) -> {
            if (activeTicket(u) != null) {
                return error("8001", "日票使用中");
            }
            JsonObject pending = find(arr(u, "dayTickets"), "state", "SUSPENDING");
            return pending == null ? error("8002", "暂无可用日票") : with(ok(), "data", record(u, pending));
        });
        // the opening screen's pay types, under the codes that screen reads
        op("getOpenPayTypes", (u, r) -> {
            Map<String, String> codes = Map.of("metropay", "alipay", "unionmetropay", "union", "wechatmetropay", "wechat");
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("metropayTypes")) {
                JsonObject type = e.getAsJsonObject().deepCopy();
                type.addProperty("isOpen", contains(arr(u, "openChannels"), s(type, "code")));
                type.addProperty("code", codes.get(s(type, "code")));
                absolute(type, "logo");
                list.add(type);
            }
            return with(ok(), "metropayTypeList", list);
        });
        op("getTravelTypes", (u, r) -> with(ok(), "travelTypeList", seed.getAsJsonArray("travelTypes")));
        op("getDepositAmounts", (u, r) -> with(ok(), "amountsList", seed.getAsJsonArray("depositAmounts")));
        op("createRechargeOrder", (u, r) -> {
            JsonObject amount = find(seed.getAsJsonArray("depositAmounts"), "configId", s(r, "configId"));
            if (amount == null) {
                return error("4004", "充值金额不存在");
            }
            String orderNo = "R" + sequence.incrementAndGet();
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("type", "recharge");
            order.addProperty("amount", s(amount, "amountPayable"));
            order.addProperty("paid", false);
            arr(u, "orders").add(order);
            return with(with(ok(), "orderNo", orderNo), "orderStr", "out_trade_no=" + orderNo
                    + "&total_amount=" + s(amount, "amountPayable") + "&subject=metropay-deposit&buyer=" + s(u, "userId"));
        });
        op("updateFamilyNickname", (u, r) -> {
            JsonObject card = find(arr(u, "family"), "qrCodeIndex", s(r, "qrCodeIndex"));
            if (card == null) {
                return error("6003", "亲情卡不存在");
            }
            card.addProperty("nickname", s(r, "nickname"));
            return ok();
        });
        // a card not bought yet (the next index) gets the notice of opening it
        Op familyNotify = ops.get("getFamilyNotify");
        op("getFamilyNotify", (u, r) -> {
            if (i(r, "qrCodeIndex") != arr(u, "family").size() + 1) {
                return familyNotify.handle(u, r);
            }
            Map<String, Object> notice = new LinkedHashMap<>();
            notice.put("qrCodeIndex", i(r, "qrCodeIndex"));
            notice.put("qrCodeState", "INACTIVE");
            notice.put("isLastHome", false);
            return with(ok(), "data", notice);
        });
        op("closeFamilyTicket", (u, r) -> {
            JsonObject card = find(arr(u, "family"), "qrCodeIndex", s(r, "qrCodeIndex"));
            if (card == null || !"OPEN".equals(s(card, "qrCodeState"))) {
                return error("6004", "亲情卡未开通，无法关闭");
            }
            card.addProperty("qrCodeState", "CLOSE");
            return ok();
        });

        // ---- third cities and pay settings

        // ---- wallet
        publicOp("getSystemConfigs", (u, r) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("walletConfigs")) {
                JsonObject config = e.getAsJsonObject().deepCopy();
                if (s(config, "configDesc").startsWith("{")) {
                    JsonObject desc = JsonParser.parseString(s(config, "configDesc")).getAsJsonObject();
                    absolute(desc, "icon");
                    absolute(desc, "url");
                    config.addProperty("configDesc", desc.toString());
                }
                list.add(config);
            }
            return with(ok(), "data", list);
        });
        op("getAssetsFlows", (u, r) -> {
            List<JsonObject> bills = new ArrayList<>();
            for (JsonObject bill : walletBills(u, false)) {
                if (dateTime(l(bill, "payDate")).startsWith(s(r, "queryMonth"))) {
                    bills.add(bill);
                }
            }
            List<Object> list = new ArrayList<>();
            for (JsonObject bill : billsAfter(bills, s(r, "lastAssetsFlowId"), i(r, "pageSize"))) {
                JsonObject row = bill.deepCopy();
                row.addProperty("payDate", dateTime(l(bill, "payDate")));
                list.add(row);
            }
            return with(ok(), "data", list);
        });
        op("getFamilyAssetsFlows", (u, r) -> with(ok(), "data",
                billsAfter(userList(u, "familyBills"), s(r, "lastAssetsFlowId"), 20)));
        op("getInvoiceTravelOrders", (u, r) -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : userList(u, "invoiceTrips")) {
                if (s(e.getAsJsonObject(), "invoiceId").equals(s(r, "invoiceId"))) {
                    list.add(e);
                }
            }
            return with(ok(), "data", list);
        });

        // ---- card package and day tickets
    }

    // ---- answers

    static Map<String, Object> ok() {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("errCode", OK);
        res.put("errMsg", "成功");
        return res;
    }

    static Map<String, Object> error(String code, String msg) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("errCode", code);
        res.put("errMsg", msg);
        return res;
    }

    static Map<String, Object> with(Map<String, Object> res, String key, Object value) {
        res.put(key, value);
        return res;
    }

    /** The data a ride code is built from, for an account: new keys and MACs on every request. */
    private Map<String, Object> qrData(JsonObject user, Map<String, Object> res, String accountToken, String cardType) {
        int n = sequence.incrementAndGet();
        String processKey = hex(s(user, "userId") + ":" + n + ":key", 32);
        res.put("cardType", cardType);
        res.put("cardChildType", "00");
        res.put("accountToken", accountToken);
        res.put("accountCertCode", s(user, "certCode"));
        res.put("processKey", processKey);
        res.put("channelMac", hex(processKey + accountToken, 8));
        res.put("dataMac", hex(accountToken + processKey, 8));
        res.put("extendMac", "00000000");
        // the factor: issue time (Beijing seconds), then the code's valid minutes (120)
        res.put("factor", String.format("%08X00010078", System.currentTimeMillis() / 1000 + 8 * 3600));
        res.put("mobile", s(user, "mobile"));
        res.put("rangeMark", "00");
        res.put("refreshInterval", s(config, "refreshInterval"));
        res.put("stationCode1", "00000000");
        res.put("stationCode2", "00000000");
        res.put("vaildHours", "0000");
        res.put("activeTime", "00000000");
        return res;
    }

    /** The account of the user's own card (index 0) or of a family card: 10 bytes in hex. */
    private static String accountToken(JsonObject user, int index) {
        return hex(s(user, "userId") + "#" + index, 20);
    }

    private static String ticketToken(JsonObject user, JsonObject ticket) {
        return hex(s(user, "userId") + "#" + s(ticket, "recordId"), 20);
    }

    private static String cardType(String channel) {
        return "wechatmetropay".equals(channel) ? "02" : "unionmetropay".equals(channel) ? "03" : "01";
    }

    private String channelName(String channel) {
        JsonObject type = find(seed.getAsJsonArray("metropayTypes"), "code", channel);
        return type == null ? "" : s(type, "configName");
    }

    private List<JsonObject> merchants(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            boolean opened = contains(arr(user, "openedMerchants"), s(m, "merchantId"));
            m.addProperty("state", opened);
            if (m.has("status")) {
                // an interconnection row tells it by status (1 opened)
                m.addProperty("status", opened ? 1 : 0);
            }
            absolute(m, "imageUrl");
            m.remove("popup");
            list.add(m);
        }
        return list;
    }

    /** The first city the user opened that has a new-city popup. */
    private JsonObject openedCityWithPopup(JsonObject user) {
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (!s(m, "popup").isEmpty() && contains(arr(user, "openedMerchants"), s(m, "merchantId"))) {
                return m;
            }
        }
        return null;
    }

    private Map<String, Object> product(JsonObject p) {
        Map<String, Object> model = new LinkedHashMap<>();
        for (String key : new String[]{"code", "name", "remark1", "tipLogo", "amountsConfigId", "depict"}) {
            model.put(key, s(p, key));
        }
        model.put("logoUrl", baseUrl + s(p, "logoUrl"));
        return model;
    }

    /** An activated ticket past its end becomes expired. */
    private static JsonObject expire(JsonObject ticket) {
        if ("ACTIVED".equals(s(ticket, "state")) && l(ticket, "validityTimeEnd") < System.currentTimeMillis()) {
            ticket.addProperty("state", "EXPIRED");
        }
        return ticket;
    }

    private static JsonObject activeTicket(JsonObject user) {
        for (JsonElement e : arr(user, "dayTickets")) {
            if ("ACTIVED".equals(s(expire(e.getAsJsonObject()), "state"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Map<String, Object> record(JsonObject user, JsonObject t) {
        JsonObject product = find(seed.getAsJsonArray("products"), "code", s(t, "code"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recordId", s(t, "recordId"));
        m.put("code", s(t, "code"));
        m.put("cardType", s(t, "code"));
        m.put("cardName", s(product, "name"));
        m.put("name", s(product, "name"));
        m.put("accountToken", ticketToken(user, t));
        m.put("ticketState", s(t, "state"));
        m.put("imgUrl", s(t, "imgUrl").isEmpty() ? baseUrl + s(product, "logoUrl") : s(t, "imgUrl"));
        m.put("decipt", s(product, "depict"));
        m.put("oneDayDesc", s(config, "oneDayDesc"));
        m.put("threeDayDesc", s(config, "threeDayDesc"));
        JsonArray rides = arr(t, "rides");
        long total = 0;
        for (JsonElement ride : rides) {
            total += ride.getAsJsonObject().get("orderAmount").getAsLong();
        }
        m.put("totalAmount", String.valueOf(total));
        m.put("travelNum", rides.size());
        m.put("orderDetailModels", rides);
        for (String key : new String[]{"createTime", "updateTime", "validityTimeStart", "validityTimeEnd", "refundTime"}) {
            m.put(key, l(t, key));
        }
        return m;
    }

    private Map<String, Object> invoiceable(JsonObject t) {
        JsonObject product = find(seed.getAsJsonArray("products"), "code", s(t, "code"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("activeDayTicketId", s(t, "recordId"));
        m.put("cardType", s(t, "code"));
        m.put("amount", new BigDecimal(s(product, "depict")).movePointLeft(2).doubleValue());
        m.put("createTime", l(t, "createTime"));
        m.put("num", 1);
        return m;
    }

    private static List<Object> page(List<Object> list, int page) {
        int size = 20;
        int from = Math.min(list.size(), (page - 1) * size);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    // ---- wallet: bills and trips kept per user under top-level keys of the seed

    /** The list the seed keeps for the user under the key ({userId: [...]}), empty when none. */
    private JsonArray userList(JsonObject user, String key) {
        JsonObject byUser = seed.has(key) ? seed.getAsJsonObject(key) : new JsonObject();
        return byUser.has(s(user, "userId")) ? byUser.getAsJsonArray(s(user, "userId")) : new JsonArray();
    }

    /** The user's bills (with the family card's when asked). */
    private List<JsonObject> walletBills(JsonObject user, boolean withFamily) {
        List<JsonObject> bills = new ArrayList<>();
        for (JsonArray list : withFamily ? List.of(arr(user, "bills"), userList(user, "walletBills"), userList(user, "familyBills"))
                : List.of(arr(user, "bills"), userList(user, "walletBills"))) {
            list.forEach(e -> bills.add(e.getAsJsonObject()));
        }
        return bills;
    }

    /** At most size bills (newest first) after the one with the id ("": from the newest). */
    private static List<JsonObject> billsAfter(Iterable<? extends JsonElement> bills, String lastId, int size) {
        List<JsonObject> sorted = new ArrayList<>();
        bills.forEach(e -> sorted.add(e.getAsJsonObject()));
        sorted.sort((a, b) -> Long.compare(l(b, "payDate"), l(a, "payDate")));
        int from = 0;
        for (int k = 0; k < sorted.size() && !lastId.isEmpty(); k++) {
            if (lastId.equals(s(sorted.get(k), "assetsFlowId"))) {
                from = k + 1;
            }
        }
        return sorted.subList(Math.min(from, sorted.size()), Math.min(from + Math.max(size, 1), sorted.size()));
    }

    // ---- small helpers on the JSON state

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static long l(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : (long) Double.parseDouble(v);
    }

    /** The array under the key, created empty when missing. */
    static JsonArray arr(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) {
            o.add(key, new JsonArray());
        }
        return o.getAsJsonArray(key);
    }

    static boolean contains(JsonArray array, String value) {
        return array.contains(new JsonPrimitive(value));
    }

    static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && !value.isEmpty() && value.equals(s(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void absolute(JsonObject o, String key) {
        if (s(o, key).startsWith("/")) {
            o.addProperty(key, baseUrl + s(o, key));
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length && x[k].matches("\\d+") ? Integer.parseInt(x[k]) : 0;
            int q = k < y.length && y[k].matches("\\d+") ? Integer.parseInt(y[k]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    static String dateTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    /** The first chars of the SHA-256 of the text, in upper-case hex. */
    static String hex(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b));
            }
            return sb.substring(0, length);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
