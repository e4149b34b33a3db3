/*
 * Holds a pay-check response: result code, messages, and whether play authorization is granted.
 */
package bratero.henan.yfy.data.model.live;

public class CheckPayBean {

    public String code;
    public String description;
    public Info info;
    public String msg;

    public class Info {
        public boolean has_playauth;
    }
}
