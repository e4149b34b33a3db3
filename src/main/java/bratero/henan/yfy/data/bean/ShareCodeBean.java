/*
 * Unlike most beans here, data is a plain int.
 */
package bratero.henan.yfy.data.bean;

public class ShareCodeBean {
    public int data;
    public String msg;
    public String statusCode;
}
