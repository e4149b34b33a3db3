package bratero.henan.yfy.data.bean;

public class RenewBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        /**
         * Reuses ProductBean, so its fields match the product list entries.
         */
        public ProductBean product;
    }
}
