/*
 * Error consumer that accepts every throwable and does nothing, so a subscription using it drops
 * errors silently.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

/**
 * 空错误消费者
 * 默认的空实现
 */
public class NoopErrorConsumer implements Consumer<Throwable> {

    public final ApiClient client;

    public NoopErrorConsumer(ApiClient client) {
        this.client = client;
    }

    @Override
    public void accept(Throwable throwable) {
        onError(throwable);
    }

    public void onError(Throwable t) {
        // 空实现
    }
}
