/*
 * Holds msg, statusCode and a Data object carrying a single keyValue string.
 */
package bratero.henan.yfy.data.bean;

public class CheckUpdateBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String keyValue;
    }
}
