/*
 * Builds a CMS service client for a fixed base address and keeps it in a private field.
 */
package bratero.henan.yfy.data;

public class DataLoader2 {
    public static final String API_BASE_URL ="https://tvstore.example/";

    private IService serviceToCms;

    public DataLoader2() {
        serviceToCms = ServiceGenerator.createService(IService.class, API_BASE_URL);
    }
}
