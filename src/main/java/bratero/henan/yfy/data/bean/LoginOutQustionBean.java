/*
 * Holds msg, statusCode and one Data question with type, title and a list of Option entries. Each
 * Option carries its own questionId and seq, and a check flag starting false.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class LoginOutQustionBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public int type;
        public String title;
        public int channelId;
        public int id;
        public List<Option> option;
    }

    public class Option {
        public int channelId;
        public String content;
        public int id;
        public int questionId;
        public int seq;
        public boolean check=false;
    }
}
