/*
 * Holds a list of Data blocks, each with its own list of Contents, plus two maps keyed by string:
 * adChannel maps to ProgramTips lists and schedule maps to Program lists. A Contents item can hold
 * a further Contents list, so entries can nest as a tree.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;
import java.util.Map;

public class LiveBeanNew {
    public List<Data> data;
    public String msg;
    public String statusCode;
    public Map<String, List<ProgramTips>> adChannel;
    public Map<String, List<Program>> schedule;

    public class Program {
        public String program_name;
    }

    public class ProgramTips {
        public String image;
    }

    /**
     * Data and Contents are static nested classes, so they can be created without a LiveBeanNew
     * instance, unlike the inner Program and ProgramTips.
     */
    public static class Data {
        public String block_name;
        public int caterender_type;
        public List<Contents> contents;
        public boolean isCheck = false;
        public boolean isFocuseCheck = false;
    }

    public static class Contents {
        public List<Contents> contents;
        public String element_id;
        public String element_name;
        public String element_type;
        public int caterender_type = 0;
        public boolean isCheck = false;
        public String program_name;
        /**
         * The five index fields all start at zero and the booleans at false until a caller assigns
         * them.
         */
        public int oneIndex = 0;
        public int twoIndex = 0;
        public int threeIndex = 0;
        public int dateIndex = 0;
        public int programIndex = 0;
        public List<ProgramTips> programTipsList;
        public boolean focusCheck = false;
        public boolean playGifInVisible = false;
    }
}
