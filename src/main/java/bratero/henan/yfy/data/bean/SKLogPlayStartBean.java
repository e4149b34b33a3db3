/*
 * Holds one log record of ten fields, all set by the single constructor in declared order.
 */
package bratero.henan.yfy.data.bean;

public class SKLogPlayStartBean {
    public String sn;
    public String device;
    public String channel_ID;
    public String channel_title;
    public String programme;
    /**
     * This class has a source field where SKLogPlayExitBean has TO, and the other fields line up
     * with that class.
     */
    public String source;
    public long duration;
    public String IP;
    public String MAC;
    public int time;
    public SKLogPlayStartBean(String sn,String device,String channel_ID,String channel_title,
                             String programme,String source,long duration,String IP,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.channel_ID=channel_ID;
        this.channel_title=channel_title;
        this.programme=programme

        ;
        this.source=source;
        // duration is stored exactly as passed in, with no check on its range.
        this.duration=duration;
        this.IP=IP;
        this.MAC=MAC;
        this.time=time;
    }
}
