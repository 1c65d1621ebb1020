/*
 * Rx error consumer that converts each throwable with the client's toNetException and passes it to
 * the client listener's onError; with no listener set, the error is dropped.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

/**
 * 错误处理器
 * 专门处理错误回调
 */
public class ErrorHandler implements Consumer<Throwable> {

    public final ApiClient client;

    public ErrorHandler(ApiClient client) {
        this.client = client;
    }

    @Override
    public void accept(Throwable throwable) {
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
        if (client.getListener() != null) {
            client.getListener().onError(client.toNetException(throwable));
        }
    }
}
