/*
 * Holds a list of Data entries. channel_id appears both at the top level and inside each entry, as
 * separate fields.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class NoticeBean {
    public List<Data> data;
    public String msg;
    public String statusCode;
    public String channel_id;

    public class Data {
        public int id;
        public String channel_id;
        public String program_name;
        public String status;
    }
}
