/*
 * Holds msg, statusCode and a list of FreeFollowData entries, each made only of string fields such
 * as url, sourceurl and check.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class FreeFollowBean {
    public List<FreeFollowData> data;
    public String msg;
    public String statusCode;

    public class FreeFollowData {
        public String code;
        public String cp_channel_id;
        public String channel_id;
        public String type;
        public String url;
        /**
         * check is a String, not a boolean, so callers compare its text.
         */
        public String check;
        public String sourceurl;
    }
}
