/*
 * Stands in for the Qingdao metro QR code server that the Qingdao SDK (com.zentevio.qdmetro,
 * lorlelin.ApiClient) calls: POST /qdmetro/qrcode with {data, signA, signB}, answered in the SDK's
 * RawResponse envelope {code, message, encrypted, payload, signature}. Merchant and RSA key pair
 * come from src/main/assets/qdmetro.properties, the file the host passes to QDMetroService.init.
 * Each rider's code, sequence and in/out state are kept in memory; a gate passage (POST
 * /qdmetro/gate with {qrCode}, the gate's side, posted by tests) turns an entry code into an exit
 * code and back.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;

public class QingdaoOperations {

    public static final String SETTINGS = "src/main/assets/qdmetro.properties";
    /** pay channels the server keeps wallets for */
    private static final List<String> CHANNELS = Arrays.asList("01", "02", "03");
    /** a code is reissued after this long, on a forced refresh or after a gate passage */
    private static final long CODE_LIFE_MS = 60_000;

    private static class Rider {
        boolean inStation;
        int seq;
        String code;
        long issuedAt;
    }

    private final String merchant;
    private final PrivateKey privateKey;
    private final Map<String, Rider> riders = new HashMap<>();

    public QingdaoOperations() {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(SETTINGS)) {
            settings.load(in);
            merchant = settings.getProperty("merchant");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(settings.getProperty("private_key"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void register(StubServer server) {
        server.register("/qdmetro/qrcode", r -> qrCode(r.json()));
        server.register("/qdmetro/gate", r -> gate(r.json()));
    }

    private synchronized Object qrCode(JsonObject req) throws Exception {
        String data = req.get("data").getAsString();
        // signB carries the random salt under the public key; signA = md5(data + salt)
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String salt = new String(rsa.doFinal(Base64.getDecoder().decode(req.get("signB").getAsString())), StandardCharsets.UTF_8);
        if (!md5(data + salt).equals(req.get("signA").getAsString())) {
            return envelope("4003", "签名错误", null);
        }
        JsonObject params = JsonParser.parseString(data).getAsJsonObject();
        if (!merchant.equals(str(params, "merchant"))) {
            return envelope("4002", "商户号错误", null);
        }
        String token = str(params, "token");
        if (token.isEmpty()) {
            return envelope("4001", "用户凭证无效", null);
        }
        JsonObject bean = new JsonObject();
        if (!CHANNELS.contains(str(params, "payChannel"))) {
            bean.addProperty("retCode", "7005");
            bean.addProperty("retMsg", "未获取钱包信息");
            return envelope("0000", "成功", bean);
        }
        Rider rider = riders.computeIfAbsent(token, t -> new Rider());
        long now = System.currentTimeMillis();
        boolean force = params.has("forceRefresh") && params.get("forceRefresh").getAsBoolean();
        if (rider.code == null || force || now - rider.issuedAt > CODE_LIFE_MS) {
            // version, direction, sequence, issue time (s), rider hash
            ByteBuffer code = ByteBuffer.allocate(18);
            code.put((byte) 1).put((byte) (rider.inStation ? 2 : 1)).putInt(++rider.seq).putInt((int) (now / 1000))
                    .put(MessageDigest.getInstance("MD5").digest((merchant + token).getBytes(StandardCharsets.UTF_8)), 0, 8);
            rider.code = String.format("%036X", new BigInteger(1, code.array()));
            rider.issuedAt = now;
        }
        bean.addProperty("retCode", "0000");
        bean.addProperty("retMsg", "成功");
        bean.addProperty("qrCode", rider.code);
        bean.addProperty("type", rider.inStation ? "出站码" : "进站码");
        return envelope("0000", "成功", bean);
    }

    private synchronized Object gate(JsonObject req) {
        String code = str(req, "qrCode");
        for (Rider rider : riders.values()) {
            if (code.equals(rider.code)) {
                rider.inStation = !rider.inStation;
                rider.code = null;
                JsonObject answer = new JsonObject();
                answer.addProperty("code", "0000");
                answer.addProperty("inStation", rider.inStation);
                return answer;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "4004");
        answer.addProperty("message", "无效的二维码");
        return answer;
    }

    /** The envelope; data is signed and encrypted with the private key block by block. */
    private JsonObject envelope(String code, String message, JsonObject data) throws Exception {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.addProperty("encrypted", data != null);
        if (data != null) {
            byte[] plain = data.toString().getBytes(StandardCharsets.UTF_8);
            Signature signer = Signature.getInstance("SHA256withRSA");
            signer.initSign(privateKey);
            signer.update(plain);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, privateKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int block = ((RSAPrivateKey) privateKey).getModulus().bitLength() / 8 - 11;
            for (int offset = 0; offset < plain.length; offset += block) {
                out.write(rsa.doFinal(plain, offset, Math.min(block, plain.length - offset)));
            }
            answer.addProperty("payload", Base64.getEncoder().encodeToString(out.toByteArray()));
            answer.addProperty("signature", Base64.getEncoder().encodeToString(signer.sign()));
        }
        return answer;
    }

    private static String md5(String text) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
