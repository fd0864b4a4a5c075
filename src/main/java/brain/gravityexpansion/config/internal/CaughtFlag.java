/*
 * A flag that starts false; markCaught sets it true and isCaught reads it.
 */
package brain.gravityexpansion.config.internal;

class CaughtFlag {
    boolean caught;

    public boolean isCaught() {
        return caught;
    }

    public void markCaught() {
        this.caught = true;
    }
}
