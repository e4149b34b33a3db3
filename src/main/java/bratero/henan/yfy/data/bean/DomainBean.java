/*
 * Carries data as a bare String next to msg and statusCode.
 */
package bratero.henan.yfy.data.bean;

public class DomainBean {
    public String data;
    public String msg;
    public String statusCode;
}
