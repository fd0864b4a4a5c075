// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.SpawnPlacements: only the members this mod calls.
package net.minecraft.world.entity;

public class SpawnPlacements {
    public enum Type {
        ON_GROUND,
        IN_WATER,
        NO_RESTRICTIONS,
        IN_LAVA
    }
}
