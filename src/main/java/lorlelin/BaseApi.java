/*
 * Base for API clients: it builds service interfaces through ApiServiceFactory, parses raw
 * responses through RequestHelper, turns any failure into a NetException, and keeps one
 * CompositeDisposable so subclasses can cancel their subscriptions together.
 */
package lorlelin;

import com.zentevio.qdmetro.qrcode.entity.ApiResponse;
import com.zentevio.qdmetro.qrcode.network.exception.NetException;

import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import okhttp3.Interceptor;

public abstract class BaseApi {

    /**
     * Public and mutable; dispose() disposes whatever is in it, and an RxJava CompositeDisposable
     * that has been disposed also disposes anything added afterwards.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 通过泛型T和对应Service.class创建对应的网络服务
     *
     * @param service      Service类
     * @param interceptors 自定义拦截器
     * @param <T>          Service类型
     * @return 对应service实现类
     */
    public <T> T createService(Class<T> service, Interceptor... interceptors) {
        return ApiServiceFactory.create(service, interceptors);
    }

    public void disposeAll(@Nullable Disposable... disposable) {
        // Null entries and ones already disposed are skipped, so the same handle may be passed
        // twice.
        for (Disposable mDisposable : disposable) {
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mDisposable.dispose();
            }
        }
    }

    /**
     * 解析响应数据
     */
    public <T> ApiResponse<T> parseResponse(RawResponse raw, Class<T> dataClass) {
        return RequestHelper.parseResponse(raw, dataClass);
    }

    /**
     * 转换为统一异常
     */
    public NetException toNetException(Throwable throwable) {
        return throwable instanceof NetException
                ? (NetException) throwable
                : new NetException("1002", throwable.getMessage());
    }

    /**
     * 销毁所有的订阅请求
     */
    public void dispose() {
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
