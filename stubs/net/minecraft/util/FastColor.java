// Stand-in for Minecraft 1.20.1's net.minecraft.util.FastColor: only the members this mod calls.
package net.minecraft.util;

public class FastColor {
    public static class ARGB32 {
        // alpha
        public static int m_13655_(int color) {
            return color >>> 24;
        }

        // red
        public static int m_13665_(int color) {
            return color >> 16 & 0xFF;
        }

        // green
        public static int m_13667_(int color) {
            return color >> 8 & 0xFF;
        }

        // blue
        public static int m_13669_(int color) {
            return color & 0xFF;
        }
    }
}
