/*
 * Holds two strings, review and timeShift, with no msg, statusCode or nested object.
 */
package bratero.henan.yfy.data.bean;

public class WatchConfigBean{
    public String review;
    public String timeShift;
}
