/*
 * Sends a user's feedback (content, contact, selected types, address) to the server, first
 * uploading any attached images to OSS and collecting the object keys they were stored under.
 * submit resets the per-submission state and either asks for an upload token or saves at once. The
 * token callback builds an OSS client from the temporary credentials and starts a worker thread
 * that uploads image 0. Each upload success records its key, advances uploadIndex and uploads the
 * next image; after the last one, submitSuggestion is posted to the UI thread and sends the keys
 * as imgIdList. The loading indicator shown by submit is hidden by every path that ends the flow.
 */
package com.app.shanghai.metro.ui.suggestions;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.app.shanghai.library.imagepicker.bean.ImageItem;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.api.ErrorDialogs;
import com.app.shanghai.metro.base.BaseQrCodeCallback;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.input.SuggestionReq;
import com.app.shanghai.metro.output.SuggestionSaveRes;
import com.app.shanghai.metro.output.appOssTokenRes;
import com.app.shanghai.metro.utils.ImageUtils;
import com.app.shanghai.metro.utils.StringUtils;

import java.util.ArrayList;

import stubserver.ServerSettings;

/**
 * Upload progress lives in instance fields rather than being passed between callbacks, so these
 * fields are touched from the upload thread, the OSS completion callbacks and the UI thread.
 */
public class SuggestionPresenter extends SuggestionContract.Presenter {

    private ApiService service;
    private ArrayList<ImageItem> images;
    /**
     * Counts the images uploaded so far, which is also the index of the next one to upload;
     * uploadImage returns at once when it equals images.size().
     */
    private int uploadIndex = 0;
    /**
     * Object names of uploaded images, in upload order; this list becomes the request's imgIdList.
     */
    private ArrayList<String> uploadedKeys = new ArrayList<>();
    /**
     * Built by submit with a null image list; submitSuggestion fills in imgIdList before sending.
     */
    private SuggestionReq suggestion;
    /**
     * Rebuilt from each successful token response, so each submission uploads with the credentials
     * fetched for it.
     */
    private OSS ossClient;

    SuggestionPresenter(ApiService service) {
        this.service = service;
    }


    @Override
    void submit(String content, String contact, String selectedTypeList, String address, ArrayList<ImageItem> images) {
        suggestion = new SuggestionReq(content, contact, selectedTypeList, address, null);
        // Each submit uploads its own images from the first one.
        uploadIndex = 0;
        // A new list, so keys from an earlier submission cannot end up in this request's
        // imgIdList.
        uploadedKeys = new ArrayList<>();
        // Hidden again on token failure or refusal, on upload failure, and on either outcome of
        // the save call.
        view.showLoading();
        // A null or empty list skips the token request; the suggestion is then sent with the empty
        // uploadedKeys list as imgIdList.
        if(images != null && images.size() != 0){
            // Stored only in this branch, so the upload code always reads the list passed to the
            // current submit.
            this.images = images;
            requestUploadToken();
        }else{
            submitSuggestion(suggestion);
        }
    }

    /**
     * Fetches temporary OSS credentials; a successful response leads to startUpload through
     * handleTokenResponse.
     */
    private void requestUploadToken(){
        addSubscription(service.getUploadToken(new BaseQrCodeCallback(view.context()) {
            @Override
            public void onSuccess(BaseResponse response) {
                // The response is cast to appOssTokenRes, so getUploadToken must deliver that
                // type.
                handleTokenResponse((appOssTokenRes) response);
            }

            @Override
            protected void onFailure(String code, String msg) {
                if(view != null){
                    view.hideLoading();
                    view.onError(msg);
                }
            }

            // Only errCode "9999" counts as success, and any other code goes to the shared error
            // dialog. On "9999" with an empty accessKeyId, no client is built and no upload
            // starts. Both refusals hide the loading.
            public void handleTokenResponse(appOssTokenRes response) {
                if (view == null) return;
                if (TextUtils.equals("9999", response.errCode)) {
                    if (!TextUtils.isEmpty(response.accessKeyId)) {
                        // The access key, secret and security token all come from this response.
                        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(response.accessKeyId,
                                response.accessKeySecret, response.securityToken);
                        ClientConfiguration conf = new ClientConfiguration();
                        // Both timeouts are in milliseconds: 15 * 1000 = 15000, i.e. 15 seconds.
                        conf.setConnectionTimeout(15 * 1000); // 连接超时
                        conf.setSocketTimeout(15 * 1000); // socket超时
                        conf.setMaxConcurrentRequest(5); // 最大并发请求数
                        conf.setMaxErrorRetry(2); // 失败后最大重试次数
                        OSSLog.enableLog();
                        // The endpoint comes from ServerSettings.baseUrl, not from the token
                        // response.
                        ossClient = new OSSClient(view.context(), ServerSettings.baseUrl(view.context()), credentialProvider, conf);
                        startUpload();
                    } else {
                        view.hideLoading();
                    }
                } else {
                    view.hideLoading();
                    ErrorDialogs.showError(view.context(), response.errCode);
                }
            }
        }));
    }


    /**
     * Precondition: images is non-empty and ossClient is set. Only the first upload starts on this
     * new thread, because uploadImage compresses the image file before handing it to OSS; later
     * uploads start from the OSS success callback.
     */
    void startUpload() {
        new Thread(() -> {
            // Always starts at index 0, matching the uploadIndex reset in submit.
            String path = images.get(0).path;
            uploadImage(path);
        }).start();
    }

    private void submitSuggestion(SuggestionReq req){
        // Sets imgIdList on the field but sends req; every call passes that same field, so the
        // keys go out with the request.
        suggestion.imgIdList = uploadedKeys;
        addSubscription(service.saveSuggestion(req
        ,new BaseQrCodeCallback(view.context()) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleSubmitResponse((SuggestionSaveRes)response);
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.onError(msg);
                }
            }

            // Loading is hidden first; errCode "9999" shows the server's errMsg, any other code
            // opens the shared error dialog.
            public void handleSubmitResponse(SuggestionSaveRes res) {
                if(view == null) return;
                view.hideLoading();
                if(TextUtils.equals("9999", res.errCode)){
                    view.showMessage(res.errMsg);
                }else{
                    ErrorDialogs.showError(view.context(), res.errCode);
                }
            }
        }));
    }

    /**
     * Compresses the image to a new local file, uploads that file under a random object name, and
     * on success starts the next image or the final save.
     */
    public void uploadImage(String path) {
        if (uploadIndex == images.size()) {
            return;
        }
        String dateStr = DateUtil2.formatNow("yyyyMMddHHmmss");
        // The extension is taken from the last '.', so the path must contain one; "/sd/photo.jpg"
        // becomes "/sd/photo" + dateStr + ".jpg".
        String bigImageName = path.substring(0, path.lastIndexOf(".")) + dateStr + path.substring(path.lastIndexOf("."), path.length());
        // The upload below sends this compressed copy at bigImagePath, not the original file.
        String bigImagePath = ImageUtils.compressAndGenImage(path, bigImageName, 300, false);
        // The object key is a UUID plus the original extension, e.g. "<uuid>.jpg"; the
        // time-stamped local name is never used as the key.
        String imageName = StringUtils.getUUID() + path.substring(path.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("zenvono", imageName, bigImagePath);

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        String finalImageName = imageName;
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Keys stay in image order because the next upload starts only after this one
                // succeeds.
                uploadedKeys.add(finalImageName);
                uploadIndex++;
                // Earlier images start the next upload directly from this callback; after the last
                // one, the save is posted to the UI thread because it touches the view and adds a
                // subscription.
                if(uploadIndex < images.size()){
                    uploadImage(images.get(uploadIndex).path);
                }else if(uploadIndex == images.size() && view != null){
                    ((SuggestionEditorAct)view.context()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) submitSuggestion(suggestion);
                        }
                    });
                }
                Log.d("PutObject", "UploadSuccess");
                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The SDK may supply a client exception, a service exception, or both; whichever
                // is present is logged.
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                // No later images are uploaded and no save is sent; view.context() must be a
                // SuggestionEditorAct, since it is cast to one to reach the UI thread for hiding
                // the loading and showing the network toast.
                if (view == null) return;
                ((SuggestionEditorAct) view.context()).runOnUiThread(() -> {
                    if (view != null) {
                        view.hideLoading();
                        ToastUtil.show(view.context().getString(R.string.upload_photo_error_network_toast));
                    }
                });
            }
        });
    }

}
