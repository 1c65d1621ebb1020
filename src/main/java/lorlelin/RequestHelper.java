/*
 * Signs outgoing request bodies, fills in common parameters, and decrypts and verifies incoming
 * responses, using the init bean held by DeviceManager for the token, merchant and public key. An
 * outgoing body wraps the JSON data string with signA, an MD5 of the data plus a random string,
 * and signB, that random string encrypted with the public key. An encrypted response payload is
 * decrypted, its signature is checked against the plaintext, and the result is mapped to the
 * requested class with Gson.
 */
package lorlelin;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.SdkInitializeBean;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import okhttp3.RequestBody;

import org.json.JSONObject;

public class RequestHelper {
    /**
     * The DeviceManager instance is fetched once, when this class is initialized.
     */
    public static DeviceManager sdk = DeviceManager.getInstance();

    public static RequestBody buildRequestBody(JSONObject data) {
        // Any exception, including null data or a missing init bean, is printed and the method
        // returns null, so callers must handle a null body.
        RequestBody result = null;
        try {
            String strData = data.toString();

            // A fresh six-character random string per request makes signA differ even for
            // identical data.
            String random = HexUtils.randomString(6);

            String signA = Md5Utils.md5(strData + random);

            String signB = SignUtils.encryptWithKey(random, sdk.getInitBean().getPublicKey());

            JSONObject json = new JSONObject();
            json.put("data", strData);
            json.put("signA", signA);
            json.put("signB", signB);

            result = RequestBody.create(MediaTypes.JSON_MEDIA_TYPE, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T>ApiResponse<T> parseResponse(RawResponse res, Class<T> cls) {
        try {
            ApiResponse<T> resp = new ApiResponse<>();

            // A null response yields an empty ApiResponse with no code, message or data.
            if (res != null) {
                // Responses that are not encrypted, or whose payload is empty, keep only code and
                // message and leave data unset.
                if (res.isEncrypted() && !TextUtils.isEmpty(res.getPayload())) {

                        byte[] dataContent = CryptoUtils.getInstance().decrypt(res.getPayload());
                        String dataStr = new String(dataContent);

                        String sign = res.getSignature();

                        //验证签名，sign为空视为验签失败
                        if (TextUtils.isEmpty(sign)) {
                            throw new NetException("1003", "验签失败");
                        }

                        // The signature covers the decrypted text, not the encrypted payload.
                        boolean checkResult = SignUtils.verifySign(dataStr, sign, sdk.getInitBean().getPublicKey());

                        if (!checkResult) {
                            throw new NetException("1003", "验签失败");
                        }


                        Gson gson = new Gson();

                        // cls is a plain Class, so generic element types of T cannot be expressed
                        // here.
                        T data = gson.fromJson(dataStr, cls);
                        resp.setCode(res.getCode());
                        resp.setMessage(res.getMessage());
                        resp.setData(data);

                } else {
                    //payload为空时只设置code和message
                    resp.setCode(res.getCode());
                    resp.setMessage(res.getMessage());
                }
            }
            return resp;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so the original throwable, for example a NetException
            // with code 1003, reaches the caller unwrapped; the throw keyword only satisfies the
            // compiler.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cached JSONObject is modified in place on each call, so token, merchant and timestamp
     * are overwritten and the same shared instance is returned each time.
     */
    public static JSONObject buildCommonParams() {
        SdkInitializeBean initBean = sdk.getInitBean();
        JSONObject params = sdk.getCachedParams();
        try {
            if (params == null) {
                //第一次至少初始化一次
                params = new JSONObject();
                params.put("version", "2.0");
                params.put("platform", "android");
                params.put("brand", DeviceInfo.getBrand());
                params.put("sVersion", DeviceInfo.getSdkInt());
                sdk.cacheParams(params);
            }
            params.put("token", initBean.getToken());
            params.put("merchant", initBean.getMerchant());
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (Exception e) {
            e.printStackTrace();
            //清空缓存的params
            sdk.cacheParams(null);
        }
        return params;
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        // The cast to E is erased and never checked at runtime, and E is inferred as unchecked, so
        // a checked exception passes without being declared.
        throw (E) throwable;
    }

}
