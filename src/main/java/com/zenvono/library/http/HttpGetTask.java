/*
 * Runs one GET to the library gateway endpoint off the main thread and delivers the parsed JSON
 * reply to a Handler. doInBackground calls fetchData, which returns the body text or the markers
 * "not_network" or "network_timeout". onPostExecute, on the main thread, turns that into a
 * JSONObject or null and sends it as Message.obj. The message is sent only while SHQRLib has an
 * activity, so a result that arrives with none is dropped.
 */
package com.zenvono.library.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.zenvono.library.SHQRLib;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AppUtils;
import com.zenvono.library.util.NetworkUtil;

import stubserver.ServerSettings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpGetTask extends AsyncTask{
    final RequestHelper utils;
    final Context context;
    final String operationType;
    /**
     * Receives one message per completed task while an activity is present; obj is null on every
     * failure.
     */
    final Handler handler;

    HttpGetTask(RequestHelper httpUtil, Context context, String str, Handler handler) {
        this.utils = httpUtil;
        this.context = context;
        this.operationType = str;
        this.handler = handler;
    }

    protected final Object doInBackground(Object[] args) {
                return this.fetchData();
    }

    protected final void onPostExecute(Object result) {
                String body = (String) result;
        super.onPostExecute(body);
        if (SHQRLib.getActivity() != null) {
            JSONObject json = null;
            // A null body, the two markers, an empty body and unparsable text all leave json null,
            // so receivers must check obj for null.
            if (body == null || body.equals("not_network")) {
                json = null;
            } else if (body.equals("network_timeout")) {
                json = null;
            } else if (body != null && !body.equals("")) {
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = null;
                }
            }
            Message message = new Message();
            message.obj = json;
            this.handler.sendMessage(message);
        }
    }

    protected final void onPreExecute() {
                super.onPreExecute();
    }

    // Returns the response body, "not_network", "network_timeout" or null without a context.
    private final String fetchData() {
                if (this.context == null) {
            return null;
        }
        if (!NetworkUtil.isConnected(this.context)) {
            return "not_network";
        }
        StringBuilder sb = new StringBuilder();
        HttpURLConnection httpURLConnection = null;
        BufferedReader bufferedReader = null;
        try {
            // The connection is only set up here; the request goes out when the response code is
            // read below.
            httpURLConnection = (HttpURLConnection) new URL(ServerSettings.baseUrl(context) + "/qrlib/mgw.htm").openConnection();
            String versionName = AppUtils.getVersionName(context);
            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("AppId", "YOUR_APP_ID");
            httpURLConnection.setRequestProperty("UniformGateway", "http://cn-hangzhou-mgs-gw.cloud.alipay.com/mgw.htm");
            // The PRODUCE workspace sends "default"; any other type sends "newTest".
            httpURLConnection.setRequestProperty("WorkspaceId", SHQRLib.getWorkspaceType() == SHQRLib.PRODUCE ? "default" : "newTest");
            // A missing version name is sent as an empty header value.
            if (versionName == null) {
                versionName = "";
            }
            httpURLConnection.setRequestProperty("appVersion", versionName);
            httpURLConnection.setRequestProperty("operation-type", this.operationType);
            httpURLConnection.setRequestMethod("GET");
            // Connect and read each time out after 5000 ms, which ends up in the catch below.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            // A non-200 reply leaves the builder empty, so the task returns "" and the handler
            // gets null.
            if (httpURLConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    // Lines are joined without line breaks, which JSON parsing does not need.
                    sb.append(readLine);
                }
                LogUtil.i("MpassHttpConnectionUtil", sb.toString());
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Exception e3) {
            // Every exception, not only timeouts, discards any partial body and reports
            // "network_timeout".
            e3.printStackTrace();
            sb.delete(0, sb.length());
            sb.append("network_timeout");
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        } catch (Throwable th2) {
            // Only non-Exception throwables reach here; resources are closed and the error is
            // rethrown, so the task fails instead of posting a result.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            throw th2;
        }
        return sb.toString();
    }
}
