/*
 * Lets a tile supply texture and VBO pairs and render one of them by index at a given position and
 * partial tick.
 */
package brain.gravityexpansion.helper.render.world;

public interface ICustomRendererTile {

    /**
     * Texture and VBO pairs used to render this tile
     */
    RenderInfo[] provideRenderInfo();

    void renderTile(final int index, final double x, final double y, final double z, final float partialTicks);

    class RenderInfo {
        public final int texture;
        public final int vbo;

        public RenderInfo(final int texture, final int vbo) {
            // Both ids must be positive; zero is rejected as well, and glGenBuffers never returns
            // it.
            if(vbo <= 0) throw new IllegalArgumentException("VBO cant be negative: "+vbo);
            if(texture <= 0) throw new IllegalArgumentException("Texture cant be negative: "+texture);

            this.texture = texture;
            this.vbo = vbo;
        }
    }
}
