// Plain stand-in for the outside account/reward SDK yfy.ybk.YbkSDK (no registry serves it, and its
// service is not rebuilt). Own code written from the app's calls: the answers are maps with an
// Integer "result" as the callers read them; with no service behind it, registration never succeeds
// (result 0, no address), so the app keeps no account address, and user events are not recorded.
package yfy.ybk;

import java.util.HashMap;
import java.util.Map;

public class YbkSDK {

    public Map<String, Object> accountRegister(String mac, String phone, String extra) {
        return refused("accountRegister");
    }

    public Map<String, Object> fireUserEvent(String address, int type, String target, int id, int seconds) {
        return refused("fireUserEvent");
    }

    private static Map<String, Object> refused(String call) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", 0);
        map.put("msg", call + ": no service (stand-in)");
        return map;
    }
}
