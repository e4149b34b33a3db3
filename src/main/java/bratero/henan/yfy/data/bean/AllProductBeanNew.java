/*
 * Mirrors the shape of AllProductBean's payload, and Data also carries a payconfig list of
 * PayConfigBean entries. Its nested types are separate classes from AllProductBean's, so a value
 * of one cannot be assigned to the other even where the fields match.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class AllProductBeanNew {
    public Data data;
    public String msg;
    public String statusCode;


    public class Data {
        public List<Product> product;
        public List<PayConfigBean> payconfig;

    }

    public class Product {
        public Category category;
        public List<ProductBean> productlist;
    }

    public class Category {
        public int type;
        public int channelId;
        public String category_name;
        public int page_seq;
        public String sp_code;
        public String category_id;
        public int id;
    }

    public class PayConfigBean {
        public String name;
        public String channelId;
        public String uAppType;
        public String ResKey;
        public String ReqKey;

        public String mch_id;
        public String CreateTime;
        public String UpdateTime;
        public String id;
        public String channel;
        public String iscycle;


        /**
         * checked is the only PayConfigBean field with an initializer and starts false, while
         * every other field stays null until assigned.
         */
        public boolean checked = false;
    }


}
