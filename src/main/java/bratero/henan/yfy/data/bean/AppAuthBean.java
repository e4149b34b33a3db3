/*
 * Holds msg, statusCode and a Data object carrying token, refreshToken and channelId strings plus
 * an int isFree.
 */
package bratero.henan.yfy.data.bean;

public class AppAuthBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String token;
        public String refreshToken;
        public String channelId;
        public int isFree;
    }
}
