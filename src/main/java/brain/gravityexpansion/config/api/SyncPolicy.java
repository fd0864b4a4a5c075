/*
 * Sync type plus, for REQUIRE_MODS, a mod list; serves as ConfigValue's syncPolicy member.
 */
package brain.gravityexpansion.config.api;

public @interface SyncPolicy {

    SyncPolicyType value();

    // only for REQUIRE_MODS
    String[] mods() default {};

    enum SyncPolicyType {
        NEWER,
        REQUIRE_MODS,
    }
}
