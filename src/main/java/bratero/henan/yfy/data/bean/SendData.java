/*
 * Stores mac and msg in private fields that only the constructor sets.
 */
package bratero.henan.yfy.data.bean;

public class SendData {
    private String mac;
    private String msg;

    public SendData(String mac, String msg){
        this.mac = mac;
        this.msg = msg;
    }
}
