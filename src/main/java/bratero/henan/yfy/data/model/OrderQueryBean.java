/*
 * Model of an order-query reply: a status code and message at the top level, with nested Data
 * holding payment status, the order, the duration and its unit, and a channel name.
 */
package bratero.henan.yfy.data.model;

import bratero.henan.yfy.data.model.order.Order;

public class OrderQueryBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        /**
         * 2 means paid.
         */
        public int status;
        public Order userorder;
        /**
         * 1: month_number counts months, 2: month_number counts days.
         */
        public int unit;
        public int month_number;
        public String channelName;
    }
}
