/*
 * Translates by each offset times ITransform.mul, so offsetY 1 with millis 2000 and revers rises
 * one unit over the first half of a cycle and returns over the second.
 */
package brain.gravityexpansion.helper.render.obj.transform;

import org.lwjgl.opengl.GL11;

public class AnimationTranslate extends Translate {

    private final long millis;
    private final boolean revers;

    public AnimationTranslate(float offsetX, float offsetY, float offsetZ, long millis, boolean revers) {
        super(offsetX, offsetY, offsetZ);
        this.millis = millis;
        this.revers = revers;
    }

    @Override
    public void apply() {
        float mul = mul(millis, revers);
        GL11.glTranslatef(offsetX * mul, offsetY * mul, offsetZ * mul);
    }
}
