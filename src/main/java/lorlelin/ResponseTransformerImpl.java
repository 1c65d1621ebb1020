/*
 * Transformer that first replaces upstream errors through ErrorMapFunction and then passes each
 * response to ResponseCheckFunction. Because of this order, errors raised by the check itself are
 * not mapped.
 */
package lorlelin;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * 统一异常转换，并检查响应码不为空
 */
public class ResponseTransformerImpl implements ObservableTransformer<RawResponse, RawResponse> {
    @Override
    public ObservableSource<RawResponse> apply(Observable<RawResponse> upstream) {
        return upstream.onErrorResumeNext(new ResponseTransformer.ErrorMapFunction())
                .flatMap(new ResponseTransformer.ResponseCheckFunction());
    }
}
