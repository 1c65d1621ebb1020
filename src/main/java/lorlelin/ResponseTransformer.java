/*
 * Provides an RxJava transformer for RawResponse streams and two functions for error handling.
 * ErrorMapFunction turns any upstream error into a NetException through ErrorConverter.
 * ResponseCheckFunction rejects a null response, or one with an empty code, as NetException 1002,
 * and passes any other response through unchanged.
 */
package lorlelin;

import android.text.TextUtils;

import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ResponseTransformer {
    public static ObservableTransformer<RawResponse, RawResponse> responseTransformer(){
        // A new ResponseTransformerImpl is created on each call.
        return new ResponseTransformerImpl();
    }

    static class ErrorMapFunction implements Function<Throwable, ObservableSource<? extends RawResponse>> {

        @Override
        public ObservableSource<? extends RawResponse> apply(Throwable throwable) {
            NetException exception = ErrorConverter.convert(throwable);
            // The error is wrapped as an error Observable, which is the shape that
            // onErrorResumeNext expects from its function.
            return Observable.error(exception);
        }
    }
    static class ResponseCheckFunction implements Function<RawResponse,ObservableSource<RawResponse>>{

        @Override
        public ObservableSource<RawResponse> apply(RawResponse response) {
            if (response == null){
                return Observable.error(new NetException("1002" ,"response == null"));
            }
            else if (TextUtils.isEmpty(response.getCode())){
                return Observable.error(new NetException("1002" ,"response:code == null"));
            }
            else {
                return Observable.just(response);
            }
        }
    }
}
