/*
 * Runs one POST of a parameter map to the library gateway endpoint on a background thread and
 * hands the parsed JSON reply to a Handler. fetchData builds the request, writes the params as
 * JSON and returns the body text or a marker string. onPostExecute, on the main thread, shows a
 * toast for the no-network and failure markers, parses anything else, and sends the JSONObject or
 * null as Message.obj. Nothing is delivered when SHQRLib has no activity.
 */
package com.zenvono.library.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zenvono.library.R;
import com.zenvono.library.SHQRLib;
import com.zenvono.library.log.LogUtil;
import com.zenvono.library.util.AppUtils;
import com.zenvono.library.util.NetworkUtil;

import stubserver.ServerSettings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class HttpPostTask extends AsyncTask {
    final RequestHelper utils;
    final Context context;
    final String operationType;
    /**
     * Turned into the JSON request body by fetchData.
     */
    final Map params;
    final Handler handler;

    HttpPostTask(RequestHelper httpUtil, Context context, String str, Map map, Handler handler) {
        this.utils = httpUtil;
        this.context = context;
        this.operationType = str;
        this.params = map;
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

            // With an activity present, each failure case still sends one message with a null obj;
            // only the two markers also show a toast.
            if (body == null) {
                json = null;
            } else if (body.equals("not_network")) {
                // Duration 0 is Toast.LENGTH_SHORT; the toast uses the task's context.
                Toast.makeText(context, context.getResources().getString(R.string.sh_library_not_net), 0).show();
            } else if (body.equals("network_timeout")) {
                Toast.makeText(context, context.getResources().getString(R.string.sh_library_net_error), 0).show();
            } else if (body != null && !body.equals("")) {
                // An empty body, from a non-200 reply, skips parsing and sends null.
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

    // Posts the params as a one-element JSON array; returns the response body, "not_network",
    // "network_timeout" or null without a context.
    private final String fetchData() {

        // Without a context nothing is sent and the handler later receives null.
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
            httpURLConnection = (HttpURLConnection) new URL(ServerSettings.baseUrl(context) + "/qrlib/mgw.htm").openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            // Output is enabled so a body can be written; caches are off so each post reaches the
            // server.
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            String versionName = AppUtils.getVersionName(context);
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("AppId", "YOUR_APP_ID");
            httpURLConnection.addRequestProperty("UniformGateway", "http://cn-hangzhou-mgs-gw.cloud.alipay.com/mgw.htm");
            // PRODUCE sends "default" as WorkspaceId; any other workspace sends "newTest".
            httpURLConnection.addRequestProperty("WorkspaceId", SHQRLib.getWorkspaceType() == SHQRLib.PRODUCE ? "default" : "newTest");
            // A missing version name goes out as an empty header value.
            if (versionName == null) {
                versionName = "";
            }
            httpURLConnection.addRequestProperty("appVersion", versionName);
            httpURLConnection.addRequestProperty("operation-type", this.operationType);
            // Headers must be added before connect(); after it the body is written and the stream
            // closed before the reply is read.
            httpURLConnection.connect();
            DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
            // The params map is wrapped in an array, e.g. {"a":1} is sent as [{"a":1}].
            // The text is sent as UTF-8 bytes.
            dataOutputStream.write(("[" + new JSONObject(this.params).toString() + "]").getBytes("UTF-8"));
            dataOutputStream.flush();
            dataOutputStream.close();
            // Reading the response code completes the request; a non-200 reply leaves the builder
            // empty and the method returns "".
            if (httpURLConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                // Lines are concatenated without separators.
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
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
            // Any exception, including a failed connect or a write error, discards any partial
            // body and returns "network_timeout".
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
            // Only non-Exception throwables reach here; after closing, the error is rethrown and
            // no result is posted.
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
