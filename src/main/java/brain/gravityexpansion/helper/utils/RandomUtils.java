/*
 * Thin wrappers over one shared java.util.Random for uniform values in a range.
 */
package brain.gravityexpansion.helper.utils;

import java.util.Random;

import team.luxinfine.mcsplitter.api.Inline;

public class RandomUtils
{
    public static final Random rnd = new Random();
    
    @Inline
    public static double rand(double min, double max)
    {
        // The result lies in [min, max).
        return rnd.nextDouble() * (max - min) + min;
    }
    
    @Inline
    public static int rand(int min, int max)
    {
        // The cast truncates toward zero, so rand(0, 3) returns 0, 1 or 2, never 3.
        return (int) (rnd.nextDouble() * (max - min) + min);
    }
    
    @Inline
    public static int next(int bound)
    {
        return rnd.nextInt(bound);
    }
}
