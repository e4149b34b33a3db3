/*
 * Holds version, description, apk url and package name strings plus an int type, with no msg or
 * statusCode.
 */
package bratero.henan.yfy.data.bean;

public class UpdateBeanNew {

    public String versionNumber;
    public String versionCode;
    public int type;
    public String des;
    public String apkUrl;
    public String packageName;
}
