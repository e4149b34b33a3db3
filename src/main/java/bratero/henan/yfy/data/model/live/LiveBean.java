/*
 * Holds a live-channel listing: status, message, and a data block whose groups each have a
 * selection flag and a list of Phychannel entries.
 */
package bratero.henan.yfy.data.model.live;

import java.util.List;

public class LiveBean {
    public String statusCode;
    public String msg;
    public Data data;

    public class phychannelList {
        public String id, name, sort, channel_id;
        /**
         * Every new group starts unselected.
         */
        public boolean isCheck=false;
        public List<Phychannel> phychannel;
    }

    public class Data {
        public String operation;
        public List<phychannelList> phychannelList;
    }


}
