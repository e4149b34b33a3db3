/*
 * Unlike most beans here, data is a bare String rather than a nested object.
 */
package bratero.henan.yfy.data.bean;

public class CreateOrderBean {
    public String data;
    public String msg;
    public String statusCode;
}
