/*
 * Holds msg, statusCode and a list of LiveBeanNew.Contents items, reusing that nested type for
 * each entry.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class GetFavoritesBean {
    public List<LiveBeanNew.Contents> data;
    public String msg;
    public String statusCode;


    public class Data {
        public int id;
        public String user_id;
        public String element_type;
        public String element_id;
        public String element_name;
        public String create_time;
        public String update_time;
        public String sp_code;
        /**
         * channelId is an int here, whereas several other beans keep channelId as a String.
         */
        public int channelId;
    }
}
