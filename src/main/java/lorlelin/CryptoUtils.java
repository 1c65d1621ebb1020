/*
 * Decrypts Base64 response payloads block by block with the RSA public key from the init info. The
 * key is parsed again on each call, so a reinit takes effect at the next decrypt.
 */
package lorlelin;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

/**
 * 响应数据解密：服务方以私钥分段加密（每段一个RSA块），这里用初始化时设置的公钥分段解密
 */
public class CryptoUtils {

    private static final CryptoUtils INSTANCE = new CryptoUtils();

    public static CryptoUtils getInstance() {
        return INSTANCE;
    }

    public byte[] decrypt(String payload) throws Exception {
        PublicKey key = SignUtils.toPublicKey(DeviceManager.getInstance().getInitBean().getPublicKey());
        // The block size is the modulus length in bytes, rounded up: a 2048-bit key gives (2048 +
        // 7) / 8 = 256, so each 256-byte slice is one doFinal, and a shorter final slice is passed
        // as it is.
        int blockSize = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] data = Base64.decode(payload, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
