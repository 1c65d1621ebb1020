/*
 * Maps any Throwable to a NetException carrying a string code and the original message. Parse
 * errors map to 1001, HTTP and connection-level failures to 1002, and anything else to 1000, while
 * an existing NetException is kept as it is.
 */
package lorlelin;

import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;

public class ErrorConverter {
    public static NetException convert(Throwable throwable) {
        // Checks run top to bottom and the first match wins; a null argument matches none and
        // throws NullPointerException at the final getMessage call.
        if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            //解析异常
            return new NetException("1001", throwable.getMessage());
        } else if (throwable instanceof HttpException) {
            //请求异常
            return new NetException("1002", throwable.getMessage());
        } else if (throwable instanceof ConnectException) {
            return new NetException("1002", throwable.getMessage());
        } else if (throwable instanceof UnknownHostException) {
            return new NetException("1002", throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            return new NetException("1002", throwable.getMessage());
        } else if (throwable instanceof SSLHandshakeException) {
            return new NetException("1002", throwable.getMessage());
        } else if (throwable instanceof NetException) {
            // Returned unchanged so its own code, such as 1003 from signature checks, survives.
            return (NetException) throwable;
        }

        //未知错误
        return new NetException("1000", throwable.getMessage());
    }

}
