/*
 * Model of a recommendation reply: a list of blocks, each with an id, code, name, type, an int seq
 * and a list of Contents. Each content element carries its ids, type, name, small and large
 * images, url, version code and name, classify id and name, schedule id and program name. Every
 * value except seq is a string.
 */
package bratero.henan.yfy.data.model;

import java.util.List;

public class RecommendClassifyBean {
    public List<Data> data;
    public String msg;
    public String statusCode;

    public class Data {
        public String id;
        public String block_code;
        public String block_name;
        public String type;
        public int seq;
        public List<Contents> contents;
    }

    public class Contents {
        public String id;
        public String element_id;
        public String element_type;
        public String element_name;
        public String element_img;
        public String element_big_img;
        public String url;
        public String versioncode;
        public String versionname;
        public String classify_id;
        public String classify_name;
        public String schedule_id;
        public String program_name;
    }
}
