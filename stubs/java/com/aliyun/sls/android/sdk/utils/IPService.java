// Replacement for the Aliyun SLS Android SDK's IPService: fetches the outside IP address as plain
// text from a URL and hands it to the caller's Handler as message 1530101 (obj: the address).
package com.aliyun.sls.android.sdk.utils;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class IPService {
    public static final int HANDLER_MESSAGE_GETIP_CODE = 1530101;
    private static final IPService INSTANCE = new IPService();

    public static IPService getInstance() {
        return INSTANCE;
    }

    public void asyncGetIp(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                    String ip = reader.readLine();
                    reader.close();
                    conn.disconnect();
                    if (ip != null) {
                        handler.sendMessage(Message.obtain(handler, HANDLER_MESSAGE_GETIP_CODE, ip.trim()));
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();
    }
}
