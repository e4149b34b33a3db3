/*
 * Holds a list of Data entries with id and name strings. isCheck and isFocuseCheck both start
 * false.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class SearchColumnsBean {
    public List<Data> data;
    public String msg;
    public String statusCode;

    public class Data {
        public String id;
        public String name;
        public boolean isCheck = false;
        public boolean isFocuseCheck = false;
    }
}
