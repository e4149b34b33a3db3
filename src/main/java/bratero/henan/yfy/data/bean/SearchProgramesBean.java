/*
 * Holds a ClassifyData object whose Schedule list carries Data entries, each with start and end
 * date-time strings, ids, poster, stamp and heat_primeval.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class SearchProgramesBean {
    public ClassifyData data;
    public String msg;
    public String statusCode;
    /**
     * serachValue sits at the top level beside msg and statusCode, outside data.
     */
    public String serachValue;

    public class ClassifyData {
        public List<Data> Schedule;
    }

    public class Data {
        public String program_name;
        public String end_date_time;
        public String start_date_time;
        public String id;
        /**
         * isCheck and isFocuseCheck start false in every new entry.
         */
        public boolean isCheck = false;
        public boolean isFocuseCheck = false;
        public String channel_id;
        public String poster;
        public String stamp;
        public String name;
        public String heat_primeval;
    }
}
