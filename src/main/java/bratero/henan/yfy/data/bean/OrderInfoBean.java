/*
 * Holds a list of Data entries, each with only product_name and mobile strings.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class OrderInfoBean {
    public List<Data> data;
    public String msg;
    public String statusCode;

    public class Data {
        public String product_name;
        public String mobile;
    }
}
