/*
 * Moves the current OpenGL matrix by a fixed offset per axis with glTranslatef. AnimationTranslate
 * reuses these fields and scales them by a time factor.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class Translate implements ITransform {

    protected final float offsetX;
    protected final float offsetY;
    protected final float offsetZ;

    public Translate(float offsetX, float offsetY, float offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    @Override
    public void apply() {
        GL11.glTranslatef(offsetX, offsetY, offsetZ);
    }
}
