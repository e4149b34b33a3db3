/*
 * Holds msg, statusCode and a Data object listing Product groups, each pairing one Category with
 * its ProductBean list.
 */
package bratero.henan.yfy.data.bean;

import java.util.List;

public class AllProductBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public List<Product> product;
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
        /**
         * category_id is a String while id is an int, so the two identifiers cannot be used in
         * place of each other.
         */
        public String category_id;
        public int id;
    }
}
