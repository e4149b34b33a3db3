/*
 * Holds msg, statusCode and a Data object whose only field is the code string.
 */
package bratero.henan.yfy.data.bean;

public class CreateCodeBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String code;
    }
}
