/*
 * Runtime-retained annotation for types, holding one string value that stays empty unless it is
 * set.
 */
package brain.gravityexpansion.config.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Describe a config category.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ConfigCategory {

    String value() default "";

}
