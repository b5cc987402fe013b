/*
 * Holds a font weight as a number paired with a display name. The shared NORMAL and BOLD constants
 * use 400 and 700, and both fields are public and writable.
 */
package unnamed;

public class FontWeight {
    public static final FontWeight NORMAL = new FontWeight(400, "Normal");    //这是对字体粗细的常量值
    public static final FontWeight BOLD = new FontWeight(700, "Bold");      //这是对字体粗细的常量值
    public String name;    //名称
    public int weight;     //权重编号

    public FontWeight(int weight, String name) {   //初始化  权重编号->名称
        this.weight = weight;
        this.name = name;
    }

    /**
     * @return 名称
     */
    public String getName() {
        return name;
    }

    /**
     * @return 权重编号
     */
    public int getWeight() {
        return weight;
    }
}
