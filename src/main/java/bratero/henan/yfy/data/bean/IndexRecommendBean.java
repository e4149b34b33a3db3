/*
 * Holds a list of Data entries and a searchValue string beside msg and statusCode. Each entry
 * describes one element with its images, names, classification, block and version strings.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class IndexRecommendBean {
    public List<Data> data;
    public String msg;
    public String statusCode;
    public String searchValue;

    public class Data {
        public String element_id;
        public String element_type;
        public String element_img;
        public String element_big_img;
        /**
         * sequence and block_id are ints, while id, element_id and the version fields stay
         * Strings.
         */
        public int sequence;
        public String id;
        public String create_time;
        public String element_name;
        public String schedule_id;
        public String sp_code;
        public String url;
        public String program_name;
        public String classify_id;
        public String classify_name;
        public String search_name;
        public String versionname;
        public int block_id;
        public String block_name;
        public String versioncode;
    }
}
