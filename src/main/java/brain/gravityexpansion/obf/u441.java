package brain.gravityexpansion.obf;

public class u441 {
    // Texture id of textures/loading.png, set in client setup
    public static int _e;
}
