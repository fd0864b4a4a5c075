/*
 * Applies a fixed rotation with glRotatef, by angle degrees about the axis (axisX, axisY, axisZ).
 * The fields are protected so that AnimationRotate can reuse them with a time factor.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class Rotate implements ITransform {

    protected final float angle;
    protected final float axisX;
    protected final float axisY;
    protected final float axisZ;

    public Rotate(float angle, float axisX, float axisY, float axisZ) {
        this.angle = angle;
        this.axisX = axisX;
        this.axisY = axisY;
        this.axisZ = axisZ;
    }

    @Override
    public void apply() {
        GL11.glRotatef(angle, axisX, axisY, axisZ);
    }
}
