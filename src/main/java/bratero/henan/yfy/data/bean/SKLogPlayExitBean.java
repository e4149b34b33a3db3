/*
 * Holds one log record of ten fields, all set by the single constructor.
 */
package bratero.henan.yfy.data.bean;

public class SKLogPlayExitBean {
    public String sn;
    public String device;
    public String channel_ID;
    public String channel_title;
    public String programme;
    public String TO;
    public long duration;
    public String IP;
    public String MAC;
    public int time;
    public SKLogPlayExitBean(String sn,String device,String channel_ID,String channel_title,
                          String programme,String to,long duration,String IP,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.channel_ID=channel_ID;
        this.channel_title=channel_title;
        this.programme=programme;
        // The lowercase to parameter is stored in TO, and the argument order matches the declared
        // field order.
        this.TO=to;
        this.duration=duration;
        this.IP=IP;
        this.MAC=MAC;
        this.time=time;
    }
}
