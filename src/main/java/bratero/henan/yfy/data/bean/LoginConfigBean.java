/*
 * Pairs a name with a checked flag that starts false.
 */
package bratero.henan.yfy.data.bean;

public class LoginConfigBean {
    public String name;
    public boolean checked = false;
}
