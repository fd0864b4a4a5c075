/*
 * Defines three constants, DEFAULT, CENTERED and RIGHT, with no fields or behavior.
 */
package brain.gravityexpansion.helper.font;

public enum EnumStringRenderType {
    DEFAULT,
    CENTERED,
    RIGHT
}
