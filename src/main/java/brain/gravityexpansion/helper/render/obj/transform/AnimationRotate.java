/*
 * Rotates by angle times ITransform.mul, so angle 360 with millis 1000 spins once per cycle, or
 * swings out and back when revers is set.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class AnimationRotate extends Rotate {

    private final long millis;
    private final boolean revers;

    public AnimationRotate(float angle, float axisX, float axisY, float axisZ, long millis, boolean revers) {
        super(angle, axisX, axisY, axisZ);
        this.millis = millis;
        this.revers = revers;
    }

    @Override
    public void apply() {
        GL11.glRotatef(angle * mul(millis, revers), axisX, axisY, axisZ);
    }
}
