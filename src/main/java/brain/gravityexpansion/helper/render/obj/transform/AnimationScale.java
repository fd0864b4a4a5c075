/*
 * Scales each axis by 1 plus its factor times ITransform.mul, so here the Scale values are
 * increments: scaleX 0.5 grows X from 1 toward 1.5 over one cycle.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class AnimationScale extends Scale {

    private final long millis;
    private final boolean revers;

    public AnimationScale(float scaleX, float scaleY, float scaleZ, long millis, boolean revers) {
        super(scaleX, scaleY, scaleZ);
        this.millis = millis;
        this.revers = revers;
    }

    @Override
    public void apply() {
        float mul = mul(millis, revers);
        GL11.glScalef(1 + scaleX * mul, 1 + scaleY * mul, 1 + scaleZ * mul);
    }
}
