/*
 * Holds one log record of eight fields. Its only constructor takes every field in declared order
 * and assigns each one directly, so a record cannot be built with any field left out.
 */
package bratero.henan.yfy.data.bean;

public class SKLogLoginBean {
    public String sn;
    public String device;
    public String userid;
    public String channel_ID;
    public String channel_title;
    public String source;
    public String MAC;
    public int time;
    public SKLogLoginBean(String sn,String device,String userid,String channel_ID,String channel_title,
                          String source,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.userid=userid;
        this.channel_ID=channel_ID;
        this.channel_title=channel_title;
        this.source=source;
        this.MAC=MAC;
        this.time=time;
    }
}
