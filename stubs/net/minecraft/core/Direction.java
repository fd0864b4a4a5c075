// Stand-in for Minecraft 1.20.1's net.minecraft.core.Direction: only the members this mod calls.
package net.minecraft.core;

import java.util.Locale;

public enum Direction {
    DOWN(0, 1, -1, 0, -1, 0),
    UP(1, 0, -1, 0, 1, 0),
    NORTH(2, 3, 2, 0, 0, -1),
    SOUTH(3, 2, 0, 0, 0, 1),
    WEST(4, 5, 1, -1, 0, 0),
    EAST(5, 4, 3, 1, 0, 0);

    private static final Direction[] BY_3D = {DOWN, UP, NORTH, SOUTH, WEST, EAST};
    private static final Direction[] BY_2D = {SOUTH, WEST, NORTH, EAST};

    private final int data3d;
    private final int oppositeIndex;
    private final int data2d;
    private final int stepX;
    private final int stepY;
    private final int stepZ;

    Direction(int data3d, int oppositeIndex, int data2d, int stepX, int stepY, int stepZ) {
        this.data3d = data3d;
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
    }

    // getOpposite
    public Direction m_122427_() {
        return BY_3D[oppositeIndex];
    }

    // getStepX / getStepY / getStepZ
    public int m_122429_() {
        return stepX;
    }

    public int m_122430_() {
        return stepY;
    }

    public int m_122431_() {
        return stepZ;
    }

    // getName
    public String m_122433_() {
        return name().toLowerCase(Locale.ROOT);
    }

    // from2DDataValue
    public static Direction m_122407_(int index) {
        // Minecraft takes the absolute value of index % 4, so a negative index can differ: -1
        // gives WEST there but EAST here through floorMod.
        return BY_2D[Math.floorMod(index, 4)];
    }

    // fromYRot: the horizontal direction an entity with this yaw faces
    public static Direction m_122364_(double yRot) {
        return m_122407_((int) Math.floor(yRot / 90.0D + 0.5D) & 3);
    }

    @Override
    public String toString() {
        return m_122433_();
    }
}
