/*
 * Runtime-retained injection qualifier that separates bindings of one type by a string value,
 * empty by default.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayName {

    String value() default "";
}
