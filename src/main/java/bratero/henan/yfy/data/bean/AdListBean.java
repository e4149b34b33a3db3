/*
 * Wraps only a list of ADBean.AdList items and reuses that nested type instead of declaring its
 * own.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class AdListBean {
    public List<ADBean.AdList> adList;
}
