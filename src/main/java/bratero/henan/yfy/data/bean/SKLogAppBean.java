/*
 * Holds the fields of one log record. The two constructors differ only in whether duration is
 * supplied.
 */
package bratero.henan.yfy.data.bean;

public class SKLogAppBean {
    public String sn;
    public String device;
    public String userid;
    public String source;
    public String MAC;
    public long duration;
    public int time;
    /**
     * This constructor leaves duration at its default 0, so a record built this way reads as zero
     * duration.
     */
    public SKLogAppBean(String sn,String device,String userid,String source,String MAC,int time){
        this.sn=sn;
        this.device=device;
        this.userid=userid;
        this.source=source;
        this.MAC=MAC;
        this.time=time;
    }
    /**
     * This constructor takes duration as a long between MAC and time, then assigns every field.
     */
    public SKLogAppBean(String sn,String device,String userid,String source,String MAC,long duration,int time){
        this.sn=sn;
        this.device=device;
        this.userid=userid;
        this.source=source;
        this.MAC=MAC;
        this.duration=duration;
        this.time=time;
    }
}
