/*
 * Holds one product's fields. fee_code, vip_price and sale_price are ints, while iscycle and the
 * ids stay Strings.
 */
package bratero.henan.yfy.data.bean;

public class ProductBean {
    public String id;
    public String category_spcode;
    public String sp_code;
    public String name;
    /**
     * The WeakerAccess suppressions only silence the IDE inspection that would suggest narrowing
     * these public fields' access.
     */
    @SuppressWarnings("WeakerAccess")
    public int fee_code;
    public String category_name;
    public String fee_type_name;
    @SuppressWarnings("WeakerAccess")
    public int vip_price;
    public String iscycle;
    @SuppressWarnings("WeakerAccess")
    public int sale_price;

}
