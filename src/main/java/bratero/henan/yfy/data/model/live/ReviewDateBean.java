/*
 * One named date entry; the constructor sets only name, leaving both flags false.
 */
package bratero.henan.yfy.data.model.live;

public class ReviewDateBean {

    public boolean isCheck = false;
    public boolean isFocuseCheck = false;
    public String name;

    public ReviewDateBean(String name) {
        this.name = name;
    }
}
