// Replacement for the Aliyun SLS Android SDK's LOGClient: posts a log group as JSON over HTTP to
// <endpoint>/logstores/<logstore>/shards/lb and answers through the callback on its own thread.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.core.auth.PlainTextAKSKCredentialProvider;
import com.aliyun.sls.android.sdk.core.callback.CompletedCallback;
import com.aliyun.sls.android.sdk.request.PostLogRequest;
import com.aliyun.sls.android.sdk.result.PostLogResult;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LOGClient {
    private final String endpoint;
    private final PlainTextAKSKCredentialProvider credentials;
    private final ClientConfiguration conf;
    private final ExecutorService executor;

    public LOGClient(Context context, String endpoint, PlainTextAKSKCredentialProvider credentials, ClientConfiguration conf) {
        this.endpoint = endpoint.endsWith("/") ? endpoint.substring(0, endpoint.length() - 1) : endpoint;
        this.credentials = credentials;
        this.conf = conf;
        this.executor = Executors.newFixedThreadPool(conf.maxConcurrentRequest);
    }

    public void asyncPostLog(final PostLogRequest request, final CompletedCallback<PostLogRequest, PostLogResult> callback) throws LogException {
        final byte[] body;
        try {
            body = request.mLogGroup.LogGroupToJsonString().getBytes("UTF-8");
        } catch (Exception e) {
            throw new LogException("bad log group", e);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Exception last = null;
                for (int attempt = 0; attempt <= conf.maxErrorRetry; attempt++) {
                    try {
                        int code = post(request, body);
                        if (code / 100 == 2) {
                            callback.onSuccess(request, new PostLogResult(code));
                            return;
                        }
                        last = new Exception("HTTP " + code);
                    } catch (Exception e) {
                        last = e;
                    }
                }
                callback.onFailure(request, new LogException("post failed", last));
            }
        });
    }

    private int post(PostLogRequest request, byte[] body) throws Exception {
        URL url = new URL(endpoint + "/logstores/" + request.mLogStoreName + "/shards/lb");
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(conf.connectionTimeout);
            conn.setReadTimeout(conf.socketTimeout);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("x-log-project", request.mProject);
            // Only the key id is sent and the request is not signed, while the SLS API itself
            // expects a signed Authorization header built with the secret.
            conn.setRequestProperty("x-log-accesskeyid", credentials.accessKeyId);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            return conn.getResponseCode();
        } finally {
            conn.disconnect();
        }
    }
}
