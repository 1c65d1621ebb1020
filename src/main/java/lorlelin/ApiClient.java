/*
 * Requests a virtual ride QR code from the service address given at SDK init. requestQrCode builds
 * the common parameters, adds the channel and the refresh flag, and wraps them as a
 * MetroCodeParams. It then passes them through RequestMapper and the shared response transformer,
 * and hands results to ResponseHandler or ErrorHandler, both built with this client. The work runs
 * on an io thread and results are delivered on the main thread. The subscription is kept in the
 * disposables inherited from BaseApi.
 */
package lorlelin;

import android.text.TextUtils;

import com.zentevio.qdmetro.qrcode.entity.MetroCodeBean;
import com.zentevio.qdmetro.qrcode.entity.MetroCodeParams;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 虚拟乘车码二维码请求：签名后的 JSON POST 到初始化时设置的服务地址，结果在主线程交给 ResponseCallback
 */
public class ApiClient extends BaseApi {

    /** 二维码接口，相对服务地址 */
    public static final String QR_CODE_PATH = "qdmetro/qrcode";

    public ResponseCallback<MetroCodeBean> listener;
    public MetroApiService service;
    /**
     * Holds the URL the cached service was built with; each getService call compares it with the
     * current init URL.
     */
    public String serviceUrl;

    public void setResponseCallback(ResponseCallback<MetroCodeBean> callback) {
        listener = callback;
    }

    public ResponseCallback<MetroCodeBean> getListener() {
        return listener;
    }

    /**
     * 服务地址改变（重新初始化）时重建服务
     */
    public synchronized MetroApiService getService() {
        String url = DeviceManager.getInstance().getInitBean().getUrl();
        // A reinit that changes the URL forces a new Retrofit service, so requests never reach the
        // old base address; TextUtils.equals treats two nulls as equal.
        if (service == null || !TextUtils.equals(url, serviceUrl)) {
            service = createService(MetroApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * @param forceRefresh 要求服务方换发新码
     * @param payChannel   支付渠道
     */
    public void requestQrCode(boolean forceRefresh, String payChannel) {
        JSONObject params = RequestHelper.buildCommonParams();
        try {
            params.put("payChannel", payChannel);
            params.put("forceRefresh", forceRefresh);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request is still sent without the fields
            // that failed.
            e.printStackTrace();
        }
        MetroCodeParams request = new MetroCodeParams(QR_CODE_PATH, RequestHelper.buildRequestBody(params));
        disposables.add(Observable.just(request)
                .flatMap(new RequestMapper(this))
                .compose(ResponseTransformer.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResponseHandler(this), new ErrorHandler(this)));
    }
}
