/*
 * Holds msg, statusCode and a Data object with an islogin string and a nested User that carries
 * ids, avatar, nick_name, tele_phone and channelId strings.
 */
package bratero.henan.yfy.data.bean;

public class UserBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String islogin;
        public User user;
    }

    public class User {
        public String open_id;
        public String id;
        public String avatar;
        public String nick_name;
        public String tele_phone;
        public String channelId;
    }
}
