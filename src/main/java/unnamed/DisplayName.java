package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * A qualifier kept at runtime so it can be read through reflection.
 */
@InjectQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface DisplayName {

    String value() default "";
}
