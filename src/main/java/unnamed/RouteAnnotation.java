/*
 * Deprecated annotation, kept at runtime and allowed only on types, that attaches a route path and
 * a title readable through reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Target( {ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface RouteAnnotation {

    /**
     * 路由地址
     */
    String path() default "";

    String title() default "";

}
