/*
 * Holds msg, statusCode and a Data object with isVip and isFree strings and a list of DataList
 * entries, each with an int type, an expire_time and a category_id.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class VipInfoBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String isVip;
        public String isFree;
        public List<DataList> list;
    }

    public class DataList {
        public int type;
        public String expire_time;
        public String category_id;
    }
}
