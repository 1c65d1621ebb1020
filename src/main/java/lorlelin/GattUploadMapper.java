/*
 * Rx function mapping each GattUploadParams to an uploadGatt call on the client's service,
 * producing the raw response source.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.GattUploadParams;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * GATT上传请求映射器
 * 专门处理GATT数据上传的请求构建逻辑
 */
public class GattUploadMapper implements Function<GattUploadParams, ObservableSource<RawResponse>> {

    public final ApiClient client;

    public GattUploadMapper(ApiClient client) {
        this.client = client;
    }

    @Override
    public ObservableSource<RawResponse> apply(GattUploadParams params) {
        return buildUploadRequest(params);
    }

    public ObservableSource<RawResponse> buildUploadRequest(GattUploadParams params) {
        // The link and body pass straight from the params; nothing is checked or changed here.
        return client.getService().uploadGatt(
                params.getRequestLink(),
                params.getRequestBody()
        );
    }
}
