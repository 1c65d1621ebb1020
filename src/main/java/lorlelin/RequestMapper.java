/*
 * Rx function mapping each MetroCodeParams to a postJson call on the client's service, using the
 * params' request link and body unchanged; the result is the raw response source.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.MetroCodeParams;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 请求映射器
 * 专门处理请求构建逻辑
 */
public class RequestMapper implements Function<MetroCodeParams, ObservableSource<RawResponse>> {

    public final ApiClient client;

    public RequestMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public ObservableSource<RawResponse> apply(MetroCodeParams params) {
        return buildRequest(params);
    }

    public ObservableSource<RawResponse> buildRequest(MetroCodeParams params) {
        return client.getService().postJson(params.getRequestLink(), params.getRequestBody());
    }
}
