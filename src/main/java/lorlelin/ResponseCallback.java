/*
 * Receives either the parsed response or a NetException for one request.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

/**
 * 请求结果回调
 */
public interface ResponseCallback<T> {
    void onResponse(ApiResponse<T> response);

    void onError(NetException e);
}
