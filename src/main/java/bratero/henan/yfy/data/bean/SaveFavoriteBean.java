/*
 * Holds msg, statusCode and a Data object whose isFavorite is a String, not a boolean.
 */
package bratero.henan.yfy.data.bean;

public class SaveFavoriteBean {
    public Data data;
    public String msg;
    public String statusCode;

    public class Data {
        public String isFavorite;
    }
}
