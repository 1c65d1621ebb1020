package lib.intercon.core.impl.util;

import android.content.Context;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.buscode.BusGenModel;
import com.obneto.iafc.intercon.Comm;
import com.obneto.iafc.intercon.Model.RequestResultModel;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.ServerSettings;

/**
 * 互联互通平台接口：每个操作一次 JSON POST 到 {baseUrl}/intercon/{操作}，
 * 应答为 {code, message, data}。同步请求，须在子线程调用。
 */
public class MetroRequest {

    private static final String TAG = "MetroRequest";

    /**
     * 查询当前用户在平台上的账户：data {targetUserID, originOrgID}
     */
    public static RequestResultModel queryUserInfo(Context context, String platform) {
        return post(context, "queryUserInfo", "platform", platform);
    }

    /**
     * 查询平台用户的支付方式：data {targetOrgID, targetUserID, payList:[{payChannel, payType, payInfoID, isBind, extendJson}]}
     */
    public static RequestResultModel queryPayList(Context context, String platform, String userId) {
        return post(context, "queryPayList", "platform", platform, "userId", userId);
    }

    /**
     * 查询乘车码授权：code 1000 时 data {platformAuthSign, platformBizContent}，1131 为未签约
     */
    public static RequestResultModel queryQrCodeAuth(Context context, String userId, String platform) {
        return post(context, "queryQrCodeAuth", "platform", platform, "userId", userId);
    }

    /**
     * 签约支付方式
     */
    public static RequestResultModel signPay(Context context, String platform, String userId, String payChannel, String payInfoId, String payType, String scardOrderInfo, String cardType) {
        return post(context, "signPay", "platform", platform, "userId", userId, "payChannel", payChannel,
                "payInfoID", payInfoId, "payType", payType, "scardOrderInfo", scardOrderInfo, "cardType", cardType);
    }

    /**
     * 支付宝乘车码请求：来源与结果去向
     */
    public static void fillBusGenModel(BusGenModel busGenModel, String src, String outDest) {
        busGenModel.setSrc(src);
        busGenModel.setOutDest(outDest);
    }

    private static RequestResultModel post(Context context, String operation, String... params) {
        RequestResultModel model = new RequestResultModel();
        HttpURLConnection connection = null;
        try {
            JSONObject body = new JSONObject();
            body.put("originUserID", Comm.getUserId(context));
            for (int i = 0; i + 1 < params.length; i += 2) {
                body.put(params[i], params[i + 1] == null ? "" : params[i + 1]);
            }
            connection = (HttpURLConnection) new URL(ServerSettings.baseUrl(context) + "/intercon/" + operation).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int httpCode = connection.getResponseCode();
            model.setHttpResponseCode(httpCode);
            if (httpCode != 200) {
                model.setCode(httpCode);
                model.setMessage("网络请求失败");
                return model;
            }
            JSONObject result = new JSONObject(read(connection.getInputStream()));
            model.setCode(result.optInt("code"));
            model.setMessage(result.optString("message"));
            Object data = result.opt("data");
            model.setData(data == null || data == JSONObject.NULL ? null : data.toString());
        } catch (Exception e) {
            Log.e(TAG, operation, e);
            model.setCode(-1);
            model.setMessage("网络异常，请稍后重试");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return model;
    }

    private static String read(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = input.read(chunk)) > 0; ) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
