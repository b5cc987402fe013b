package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RUNTIME retention keeps this annotation readable through reflection.
 */
@Documented
@Marked
@Retention(value = RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {}
