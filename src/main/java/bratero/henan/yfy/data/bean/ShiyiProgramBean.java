/*
 * Holds msg, statusCode and a Data object with a date string and an ArrayList of ShiyiProgramDate
 * entries.
 */
package bratero.henan.yfy.data.bean;

import java.util.ArrayList;

public class ShiyiProgramBean {
    public String msg;
    public String statusCode;
    public Data data;

    public class Data {
        public ArrayList<ShiyiProgramDate> programList;
        public String date;
    }
}
