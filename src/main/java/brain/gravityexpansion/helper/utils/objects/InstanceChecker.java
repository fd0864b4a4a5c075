/*
 * Functional-style contract letting callers plug in a yes-or-no test on objects.
 */
package brain.gravityexpansion.helper.utils.objects;

public interface InstanceChecker {
    /**
     * Implementations decide what counts as a match and return true for it.
     */
    boolean isInstance(Object object);
}
