package brain.gravityexpansion.config.internal;

import javax.annotation.Nonnull;

record ConfigInfo(@Nonnull Class<?> configClazz, @Nonnull String comment) {
    
}
