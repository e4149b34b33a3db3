/*
 * Holds a list of Data entries next to msg and statusCode strings. Each Data entry groups the
 * settings for one location and carries its own list of AdList items.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class ADBean {
    public List<Data> data;
    public String msg;
    public String statusCode;

    /**
     * Data and AdList are non-static inner classes, so code that builds one directly needs an
     * ADBean instance as its enclosing object.
     */
    public class Data {
        public int pageId;
        public String location;
        public String locationName;
        public String locationCode;
        public String type;
        public String remark;
        public int isClose;
        public String isVip;
        public String vip_expire_time;
        public List<AdList> adList;
    }

    public class AdList {
        public int id;
        public String name;
        public String link;
        public int ad_type;
        public String image;
        public String vedio;
        public String versioncode;
        public String versionname;
        public String channel_id;
        public String display;
        public String show_type;
        public int locationId;
        public String channel_name;
        public String introduce;
        public int seq;
        public String openType;
        /**
         * end_time starts at 0L, so an AdList whose value is never set reads as zero rather than
         * absent.
         */
        public long end_time = 0L;
        public String play_time;
    }
}
