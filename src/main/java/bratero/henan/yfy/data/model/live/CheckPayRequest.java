/*
 * Carries the three identifiers for a pay check; the constructor copies each argument into the
 * public field of the same name.
 */
package bratero.henan.yfy.data.model.live;

public class CheckPayRequest {
    public String device_token;
    public String access_token;
    public String package_ids;

    public CheckPayRequest(String device_token, String access_token, String package_ids) {
        this.device_token = device_token;
        this.access_token = access_token;
        this.package_ids = package_ids;
    }

}
