/*
 * Pairs a date string with isCheck and isFocuseCheck, both starting false.
 */
package bratero.henan.yfy.data.bean;

public class SxkDateBean {
    public String date;
    public boolean isCheck = false;
    public boolean isFocuseCheck = false;
}
