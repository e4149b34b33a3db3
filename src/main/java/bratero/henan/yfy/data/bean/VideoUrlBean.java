/*
 * Holds url, sourceurl and channelId. check alone starts as the string "0" rather than null.
 */
package bratero.henan.yfy.data.bean;

public class VideoUrlBean {
    public String url;
    public String check="0";
    public String sourceurl;
    public String channelId;
}
