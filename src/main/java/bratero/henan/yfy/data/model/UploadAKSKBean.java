/*
 * Reply holding a status code and Data with AK and SK strings.
 */
package bratero.henan.yfy.data.model;

public class UploadAKSKBean {
    public Data data;
    public String statusCode;

    public class Data {
        public String AK;
        public String SK;
    }
}
