/*
 * Response consumer that receives each RawResponse and discards it without parsing it or notifying
 * any listener.
 */
package lorlelin;

import io.reactivex.functions.Consumer;

/**
 * 空响应消费者
 * 默认的空实现
 */
public class NoopResponseConsumer implements Consumer<RawResponse> {

    public final ApiClient client;

    public NoopResponseConsumer(ApiClient client) {
        this.client = client;
    }

    @Override
    public void accept(RawResponse rawResponse) {
        onResponse(rawResponse);
    }

    public void onResponse(RawResponse raw) {
        // 空实现
    }
}
