/*
 * One-method interface that maps an input string to a transformed string.
 */
package unnamed;

public interface StringTransformer {
    /**
     * 将字符串转换成指定的样子
     */
    String transform(String str);

}
