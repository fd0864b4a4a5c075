package brain.gravityexpansion.helper.guis;

public class ScaleGui {
    // GUI sizes are laid out for this scale
    private static final double SCALE = 1.0D;

    public static double get(double value) {
        return value * SCALE;
    }
}
