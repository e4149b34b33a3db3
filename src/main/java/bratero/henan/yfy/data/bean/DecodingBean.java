/*
 * Holds msg, statusCode and a Data object whose only field is an int type.
 */
package bratero.henan.yfy.data.bean;

public class DecodingBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public int type;
    }
}
