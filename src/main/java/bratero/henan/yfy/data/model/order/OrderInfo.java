/*
 * Wraps a single OrderList, the paged set of orders.
 */
package bratero.henan.yfy.data.model.order;

public class OrderInfo {

    public OrderList orderList;

}
