/*
 * One channel node that can nest further Phychannel nodes through livechannel; both flags start
 * false, and nextlevel and the five index fields start at zero.
 */
package bratero.henan.yfy.data.model.live;

import java.util.List;

public class Phychannel {

    public String parentId, id, name, channel_id, sort, play_uri;
    public boolean isCheck=false;
    public List<Phychannel> livechannel;
    public int nextlevel = 0;
    public int oneIndex = 0;
    public int twoIndex = 0;
    public int threeIndex = 0;
    public int dateIndex = 0;
    public int programIndex = 0;


    public boolean focusCheck = false;

}
