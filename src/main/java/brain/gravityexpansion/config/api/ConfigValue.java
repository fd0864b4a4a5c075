package brain.gravityexpansion.config.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Per-field settings read at runtime. The default min and max cover the whole double range, so no
 * bound applies unless one is set. Double.MIN_VALUE would be wrong for min because it is the
 * smallest positive double.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ConfigValue {

    String value() default "";

    SyncPolicy syncPolicy() default @SyncPolicy(SyncPolicy.SyncPolicyType.NEWER);

    boolean requireRestart() default false;

    /* for number value */

    double min() default -Double.MAX_VALUE;

    double max() default Double.MAX_VALUE;

    /* for object value */

    boolean allowNull() default false;

    /* for string value */

    String inputMask() default "";

    /* other */

    /**
     * Name of the method to call when the config is reloaded.
     */
    String onReload() default "";

}
