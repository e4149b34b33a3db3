// Stand-in for the Aliyun SLS Android SDK: the logs of one post with their topic and source,
// written as the JSON body that LOGClient sends.
package com.aliyun.sls.android.sdk.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogGroup {
    private final String topic;
    private final String source;
    private final List<Log> logs = new ArrayList<>();

    public LogGroup(String topic, String source) {
        this.topic = topic;
        this.source = source;
    }

    public void PutLog(Log log) {
        logs.add(log);
    }

    public String LogGroupToJsonString() throws JSONException {
        JSONArray array = new JSONArray();
        for (Log log : logs) {
            JSONObject item = new JSONObject();
            for (Map.Entry<String, String> e : log.contents.entrySet()) {
                item.put(e.getKey(), e.getValue());
            }
            array.put(item);
        }
        return new JSONObject().put("__topic__", topic).put("__source__", source).put("__logs__", array).toString();
    }
}
