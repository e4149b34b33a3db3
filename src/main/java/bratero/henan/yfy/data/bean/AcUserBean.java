/*
 * Bundles eight user-related strings into one object. The single constructor takes them all in
 * field order and assigns each one directly, so callers must pass every value, null included where
 * one is unknown.
 */
package bratero.henan.yfy.data.bean;

public class AcUserBean {
    public String id;
    public String user_name;
    public String head_img;
    public String tel;
    public String open_id;
    public String isVip;
    public String isFree;
    public String channelId;
    public AcUserBean(String id,String user_name,String head_img,String tel,
                      String open_id,String isVip,String isFree,String channelId){
        this.id=id;
        this.user_name=user_name;
        this.head_img=head_img;
        this.tel=tel;
        this.open_id=open_id;
        this.isVip=isVip;
        this.isFree=isFree;
        this.channelId=channelId;
    }
}
