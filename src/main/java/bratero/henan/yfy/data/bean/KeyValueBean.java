/*
 * Holds msg, statusCode and a Data object with keyValue and remark strings.
 */
package bratero.henan.yfy.data.bean;

public class KeyValueBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String keyValue;
        public String remark;
    }
}
