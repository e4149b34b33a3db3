/*
 * Nests paging in two levels. data.list is a ListData with totals, page number, page size and
 * first and last page booleans, and the Order items sit at data.list.list.
 */
package bratero.henan.yfy.data.bean;

import bratero.henan.yfy.data.model.order.Order;

import java.util.List;

public class OrderListBean {
    public Data data;
    public String msg;
    public String statusCode;
    public class Data{
        public ListData list;
    }

    public class ListData{
        public int totalRow;
        public int pageNumber;
        public int pageSize;
        public int totalPage;
        public boolean firstPage;
        public boolean lastPage;
        public List<Order> list;
    }
}
