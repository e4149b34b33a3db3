/*
 * Holds one log record that either of two constructors can build. One constructor omits pay and
 * Price and the other sets them.
 */
package bratero.henan.yfy.data.bean;

public class SKLogOrderBean {
    public String sn;
    public String device;
    public String channel_ID;
    public String channel_title;
    public String source;
    public String IP;
    public String MAC;
    public int time;
    public String pay;
    public String Price;
    /**
     * This constructor leaves pay and Price null, since neither is assigned.
     */
    public SKLogOrderBean(String sn,String device,String channel_ID,String channel_title,
                          String source,String IP,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.channel_ID=channel_ID;
        this.channel_title=channel_title;
        this.source=source;
        this.IP=IP;
        this.MAC=MAC;
        this.time=time;
    }
    /**
     * Here pay and Price come between IP and MAC in the argument list, not in declared order.
     * Because all of these are Strings, swapped arguments still compile.
     */
    public SKLogOrderBean(String sn,String device,String channel_ID,String channel_title,
                          String source,String IP,String pay,String Price,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.channel_ID=channel_ID;
        this.channel_title=channel_title;
        this.source=source;
        this.IP=IP;
        this.pay=pay;
        this.Price=Price;
        this.MAC=MAC;
        this.time=time;
    }
}
