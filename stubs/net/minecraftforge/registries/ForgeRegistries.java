// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistries: the registries this mod calls, with the vanilla entries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;

public class ForgeRegistries {

    private static final String VANILLA_BLOCKS = "net.minecraft.world.level.block.Blocks";
    private static final String VANILLA_ITEMS = "net.minecraft.world.item.Items";
    private static final String VANILLA_FLUIDS = "net.minecraft.world.level.material.Fluids";

    private static final ResourceLocation AIR = new ResourceLocation("air");

    public static final IForgeRegistry<Block> BLOCKS = RegistryManager.ACTIVE.create(Keys.BLOCKS, AIR);
    public static final IForgeRegistry<Item> ITEMS = RegistryManager.ACTIVE.create(Keys.ITEMS, AIR);
    public static final IForgeRegistry<Fluid> FLUIDS = RegistryManager.ACTIVE.create(Keys.FLUIDS, new ResourceLocation("empty"));
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = RegistryManager.ACTIVE.create(Keys.BLOCK_ENTITY_TYPES, null);
    static final IForgeRegistry<CreativeModeTab> CREATIVE_MODE_TABS = RegistryManager.ACTIVE.create(Registries.f_279569_, null);

    private static volatile boolean bootstrapped;

    static {
        // Forge fills these registries while it loads the game itself; here the first use of this
        // class initialises the vanilla Blocks, Items and Fluids classes instead.
        bootstrap();
    }

    /** Makes sure the registries exist. */
    static void init() {
    }

    /**
     * Loads the vanilla entries (minecraft:air, minecraft:stone ...), which Blocks, Items and Fluids register, in that order.
     * Skipped while one of them is being initialised itself; the next read of a registry does it then.
     */
    static void bootstrap() {
        if (bootstrapped || insideVanillaInit()) {
            return;
        }
        bootstrapped = true;
        ClassLoader loader = ForgeRegistries.class.getClassLoader();
        try {
            Class.forName(VANILLA_BLOCKS, true, loader);
            Class.forName(VANILLA_ITEMS, true, loader);
            Class.forName(VANILLA_FLUIDS, true, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean insideVanillaInit() {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getMethodName().equals("<clinit>")
                    && (frame.getClassName().equals(VANILLA_BLOCKS) || frame.getClassName().equals(VANILLA_ITEMS)
                    || frame.getClassName().equals(VANILLA_FLUIDS))) {
                return true;
            }
        }
        return false;
    }

    public static final class Keys {
        public static final ResourceKey<Registry<Block>> BLOCKS = ResourceKey.m_135788_(new ResourceLocation("block"));
        public static final ResourceKey<Registry<Item>> ITEMS = ResourceKey.m_135788_(new ResourceLocation("item"));
        public static final ResourceKey<Registry<Fluid>> FLUIDS = ResourceKey.m_135788_(new ResourceLocation("fluid"));
        public static final ResourceKey<Registry<BlockEntityType<?>>> BLOCK_ENTITY_TYPES = ResourceKey.m_135788_(new ResourceLocation("block_entity_type"));
    }
}
