/*
 * Retrofit interface with two POST calls that take their URL per call and a body; it carries a
 * 15-second TimeoutConfig.
 */
package lorlelin;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 乘车码服务接口
 */
@TimeoutConfig(timeout = 15)
public interface MetroApiService {

    @POST
    Observable<RawResponse> postJson(@Url String url, @Body RequestBody body);

    @POST
    Observable<RawResponse> uploadGatt(@Url String url, @Body RequestBody body);
}
