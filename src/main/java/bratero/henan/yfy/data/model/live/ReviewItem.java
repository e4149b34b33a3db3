/*
 * Only a holder for the static ObjBean, one program with ids, name, start and end times and a flag
 * starting false.
 */
package bratero.henan.yfy.data.model.live;

public class ReviewItem{

    public static class ObjBean{
        public String id;
        public String channel_id;//频道id
        public String program_name;
        public String start_date_time;
        public String end_date_time;
        public boolean isCheck=false;
    }

}
