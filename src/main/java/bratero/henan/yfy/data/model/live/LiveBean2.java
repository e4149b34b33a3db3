/*
 * Same shape as LiveBean, except each group's channel list sits in the field livechannel instead
 * of phychannel; isCheck starts false.
 */
package bratero.henan.yfy.data.model.live;

import java.util.List;

public class LiveBean2 {
    public String statusCode;
    public String msg;
    public Data data;

    public class phychannelList {
        public String id, name, sort, channel_id;
        public boolean isCheck=false;
        public List<Phychannel> livechannel;
    }

    public class Data {
        public String operation;
        public List<phychannelList> phychannelList;
    }

}
