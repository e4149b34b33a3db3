/*
 * One order record: ids, product and category names, and subscribe and expire times kept as
 * Strings, with prices and pay type kept as ints.
 */
package bratero.henan.yfy.data.model.order;

public class Order {

    public String order_no;
    public String category_name;
    public String product_name;
    public String product_id;
    public String type;
    public String open_id;
    public String fee_type_name;
    public String subscribe_time;
    public String expire_time;
    public int deal_price;
    public String channelId;
    public int pay_type;
    public int sale_price;//原价
}
