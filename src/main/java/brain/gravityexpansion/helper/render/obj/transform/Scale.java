/*
 * Applies a fixed scale per axis to the current OpenGL matrix, where a factor of 1 leaves that
 * axis unchanged. AnimationScale shares these fields.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class Scale implements ITransform {

    protected final float scaleX;
    protected final float scaleY;
    protected final float scaleZ;

    public Scale(float scaleX, float scaleY, float scaleZ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    @Override
    public void apply() {
        GL11.glScalef(scaleX, scaleY, scaleZ);
    }
}
