package brain.gravityexpansion.obf;

/**
 * Holds a single id; it stays 0 until it is set.
 */
public class LoadingTexture {
    // Texture id of textures/loading.png, set in client setup
    public static int textureId;
}
