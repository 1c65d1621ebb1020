package com.app.shanghai.metro.data;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reports ad impressions and clicks: each report is a GET of the tracking address the ad came
 * with, sent in the background; its answer is not used.
 */
public class MetroDataManager {

    private final OkHttpClient client = new OkHttpClient();

    public void sendImpression(String impUrl) {
        report(impUrl);
    }

    public void sendClick(String clickUrl) {
        report(clickUrl);
    }

    private void report(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }
}
