/*
 * Keeps data as a plain Object, so readers must cast or inspect it before use.
 */
package bratero.henan.yfy.data.bean;

public class AppRefreshBean {
    public Object data;
    public String msg;
    public String statusCode;
}
