// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: only the members this mod calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    // AIR, STONE
    public static final Item f_41852_ = new BlockItem(Blocks.f_50016_, new Item.Properties());
    public static final Item f_41905_ = new BlockItem(Blocks.f_50069_, new Item.Properties());

    static {
        // every field is set before the registry is touched
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "air"), f_41852_);
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", "stone"), f_41905_);
    }
}
