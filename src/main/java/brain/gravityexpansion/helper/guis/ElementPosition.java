package brain.gravityexpansion.helper.guis;

/**
 * The position of an element
 * Used for text alignments
 */
public enum ElementPosition {
    
    /** Aligned to the left side */
    LEFT,
    
    /** Aligned to the center */
    CENTER,
    
    /** Aligned to the right side */
    RIGHT
    
}
