/*
 * Plain mutable holder with a getter and setter for each of its three values. The strings stay
 * null and type stays 0 until they are set.
 */
package bratero.henan.yfy.data.bean;

/**
 * What the pay panel hands to the order handler: product id, channel and panel type.
 */
public class ChargeCreateHandleBean {
    private String id;
    private String channel;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
