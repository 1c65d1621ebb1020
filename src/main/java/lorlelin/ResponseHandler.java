/*
 * Rx consumer that parses each raw response into an ApiResponse of MetroCodeBean through the
 * client and hands it to the client's listener when one is set.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.functions.Consumer;

/**
 * 成功响应处理器
 * 专门处理成功响应回调
 */
public class ResponseHandler implements Consumer<RawResponse> {

    public final ApiClient client;

    public ResponseHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public void accept(RawResponse raw) {
        handleResponse(raw);
    }

    public void handleResponse(RawResponse raw) {
        try {
            ApiResponse<MetroCodeBean> response = client.parseResponse(raw, MetroCodeBean.class);
            if (client.getListener() != null) {
                client.getListener().onResponse(response);
            }
        } catch (Exception e) {
            // This catches parse failures and also exceptions thrown by the listener's onResponse,
            // reporting both as NetException code "1003" with the exception's toString.
            e.printStackTrace();
            if (client.getListener() != null) {
                NetException netException = new NetException("1003", e.toString());
                client.getListener().onError(netException);
            }
        }
    }
}
