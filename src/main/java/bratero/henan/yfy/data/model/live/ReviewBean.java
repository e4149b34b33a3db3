/*
 * Review response; data maps string keys to lists of ReviewItem.ObjBean.
 */
package bratero.henan.yfy.data.model.live;

import java.util.List;
import java.util.Map;

public class ReviewBean {

    public String statusCode;
    public String msg;
    public Map<String, List<ReviewItem.ObjBean>> data;

}
