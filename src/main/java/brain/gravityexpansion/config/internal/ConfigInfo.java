/*
 * Holds a config class, its optional pre/post-reload methods, and a comment.
 */
package brain.gravityexpansion.config.internal;

import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

record ConfigInfo(@Nonnull Class<?> configClazz, @Nullable Method preReload, @Nullable Method postReload, @Nonnull String comment) {
    
}
