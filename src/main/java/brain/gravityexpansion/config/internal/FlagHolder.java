/*
 * A boolean flag that set() turns on; no method here turns it off.
 */
package brain.gravityexpansion.config.internal;

class FlagHolder {
    boolean flag;
    
    public boolean isSet() {
        return flag;
    }
    
    public void set() {
        flag = true;
    }
}
