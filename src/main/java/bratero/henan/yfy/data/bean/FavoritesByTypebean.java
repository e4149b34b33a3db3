/*
 * Reuses LiveBeanNew.Data as a single data object, not as a list.
 */
package bratero.henan.yfy.data.bean;

public class FavoritesByTypebean {
    public LiveBeanNew.Data data;
    public String msg;
    public String statusCode;
}
