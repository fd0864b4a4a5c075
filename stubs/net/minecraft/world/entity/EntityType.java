// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.EntityType: only the members this mod calls.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
    private final String id;

    public EntityType(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
