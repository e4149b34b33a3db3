/*
 * Pairs a time string with isCheck and isFocuseCheck, both starting false.
 */
package bratero.henan.yfy.data.bean;

public class SxkTimeBean {
    public String time;
    public boolean isCheck = false;
    public boolean isFocuseCheck = false;
}
