/*
 * Holds seven string fields, with no nested object and no msg or statusCode fields.
 */
package bratero.henan.yfy.data.bean;

public class PayOrderBean {
    public String resCode;
    public String codeUrl;
    public String payOrderId;
    public String prepayId;
    public String sign;
    public String retCode;
    public String retMsg;
}
