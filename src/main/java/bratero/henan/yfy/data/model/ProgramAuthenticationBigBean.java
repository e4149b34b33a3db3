/*
 * Model of a program authentication reply: a status code, the program id the loader fills in, and
 * nested Data holding the result code and the play URLs.
 */
package bratero.henan.yfy.data.model;

public class ProgramAuthenticationBigBean {
    public Data data;
    public String statusCode;
    /**
     * Set by the loader to the requested content id.
     */
    public String programeId;

    public class Data {
        /**
         * 0 means authorised.
         */
        public int code;
        public String url;
        public String sourceurl;
        public String check = "0";
    }
}
