/*
 * A method annotation carrying a label and a pure flag. With CLASS retention it is recorded in
 * class files but cannot be read through reflection at run time.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface MethodMarker {
    String value() default "";
    boolean pure() default false; //判断该函数是否是一个纯函数
}
