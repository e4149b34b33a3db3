/*
 * Sends analytics events to Tracker. Each public method lists its values as alternating key and
 * value strings. send packs them into an insertion-ordered map and passes that map, with the event
 * name, to the Tracker instance for TRACKER_APP_ID, using the App instance as context. Long values
 * become text through string concatenation.
 */
package bratero.henan.yfy.data;

import android.content.Context;

import com.otvcloud.tracker.Tracker;

import java.util.LinkedHashMap;
import java.util.Map;

import bratero.henan.yfy.App;

/**
 * 埋点上报：各页面的统计事件交给Tracker
 */
public class TrackerLoader {
    private static final String TRACKER_APP_ID = "920024";

    private static void send(String event, String... keyValues) {
        Map<String, String> values = new LinkedHashMap<>();
        // Pairs are read two at a time and the loop stops when no value follows a key, so an odd
        // trailing key is dropped; for example, three strings give one entry. Null values are put
        // into the map as they are.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            values.put(keyValues[i], keyValues[i + 1]);
        }
        // Tracker.getInstance is called again for every event, always with the same id and
        // context.
        Tracker.getInstance(TRACKER_APP_ID, App.getInstance(), null).onEvent(event, values);
    }

    /**
     * 接口调用结果
     *
     * @param state "1" 成功, "0" 失败
     */
    public static void appInterface(String interfaceId, String state, String msg) {
        send("appInterface", "id", interfaceId, "state", state, "msg", msg);
    }

    public static void appPageRecord(String pageId, long startTime, long endTime) {
        send("appPageRecord", "id", pageId, "start", "" + startTime, "end", "" + endTime);
    }

    public static void appButtonRecord(String buttonId) {
        send("appButtonRecord", "id", buttonId);
    }

    public static void loadingTime(long time, String name) {
        send("loadingTime", "name", name, "time", "" + time);
    }

    public static void orderDataInfo1(String orderNo, String openId, String productName, String feeType,
                                      String price, String subscribeTime, String channelName, String source,
                                      String vipDays, String mac) {
        send("orderDataInfo", "orderNo", orderNo, "openId", openId, "productName", productName,
                "feeType", feeType, "price", price, "subscribeTime", subscribeTime, "channelName", channelName,
                "source", source, "vipDays", vipDays, "mac", mac);
    }

    public static void userAction(String action) {
        send("userAction", "action", action);
    }

    public static void userPageAccess(Context context, String page) {
        // The "from" value is the simple class name of the passed context, such as the calling
        // activity's class name.
        send("userPageAccess", "page", page, "from", context.getClass().getSimpleName());
    }

    public static void userPageAction(String page, long duration) {
        send("userPageAction", "page", page, "duration", "" + duration);
    }
}
