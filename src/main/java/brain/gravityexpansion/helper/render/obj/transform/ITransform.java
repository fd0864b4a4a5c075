package brain.gravityexpansion.helper.render.obj.transform;

public interface ITransform {

    void apply();

    // Progress through the current cycle in [0, 1]; with revers it rises and falls back within one cycle
    default float mul(long millis, boolean revers) {
        // v lies in [0, millis].
        float v = System.currentTimeMillis() % (millis + 1);
        if (revers) {
            float h = millis / 2f;
            // For millis 1000, v 250 and v 750 both give 0.5.
            return (v > h ? millis - v : v) / h;
        }
        return v / millis;
    }
}
