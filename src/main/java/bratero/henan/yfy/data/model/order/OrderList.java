/*
 * One page of Order records plus paging counters for the whole listing.
 */
package bratero.henan.yfy.data.model.order;

import java.util.List;

public class OrderList{
    public List<Order> data;
    public int pageCount;//页数
    public int page;//当前页
    public int pageSize;//一页的条数
    public int totalCount;//总条数
}
