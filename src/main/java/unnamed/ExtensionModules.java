/*
 * Marks a type with lists of extension and module names, both empty by default, kept in class
 * files but not visible through runtime reflection.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ExtensionModules {
  String[] extensions() default {};

  String[] modules() default {};
}
