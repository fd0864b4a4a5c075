// Stand-in for Minecraft 1.20.1's com.mojang.blaze3d.platform.Lighting: only the members this mod calls.
package com.mojang.blaze3d.platform;

public class Lighting {
    // Plain stand-in record (not in Minecraft): which item lighting was set last.
    public static String current = "flat";

    // setupFor3DItems
    public static void m_84930_() {
        // Records a name only; Minecraft sets the shader light directions here.
        current = "3d";
    }

    // setupForFlatItems
    public static void m_84931_() {
        current = "flat";
    }
}
