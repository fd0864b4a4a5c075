/*
 * Tests the mod's registry helpers under sibling namespaces: BlockRegistry's builder, which chains
 * block, item, block entity type, post-registration callbacks and a mod gate, and
 * GravityRegistry's plain and gated registration. Both tests rely on "gravitypermission" counting
 * as a present mod once launched here, and on "absent" not counting. Each test creates its
 * registers, attaches them to a fresh EventBus and calls fire before reading any object, because
 * the objects resolve only then. The launch state is reset after the class.
 */
package brain.gravityexpansion.init;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.*;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RegistryHelpersTest {
    @BeforeAll
    static void launch() {
        StandInLauncher.launch("gravitypermission");
    }

    @AfterAll
    static void undo() {
        StandInLauncher.reset();
    }

    // plays Forge's part for a sibling mod: its registers are filled from their RegisterEvents
    static void fire(IEventBus bus) {
        // One RegisterEvent per active registry, so every register on the bus receives its event,
        // whichever registry it targets.
        for (ForgeRegistry<?> registry : RegistryManager.ACTIVE.getRegistries()) {
            bus.post(new RegisterEvent(registry));
        }
    }

    static Block block() {
        // A fresh Block on each call, so each registered name gets its own instance.
        return new Block(BlockBehaviour.Properties.m_284310_());
    }

    @Test
    void builderRegistersBlockItemAndTypeOrYieldsEmpty() {
        // All three registers share the namespace "sibling", so the keys come out as sibling:press
        // and sibling:press_entity.
        BlockRegistry reg = BlockRegistry.create(DeferredRegister.create(ForgeRegistries.BLOCKS, "sibling"),
                DeferredRegister.create(ForgeRegistries.ITEMS, "sibling"), DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "sibling"));
        List<Object> seen = new ArrayList<>();
        // Casing gets only a block; press's entity call later names casing, which is how
        // casing.getType returns the same type (checked below).
        BlockRegistry.BlockObject casing = reg.register("casing").block(() -> RegistryHelpersTest::block).build();
        // The item factory receives the registered block, and the two post callbacks append to
        // seen. The gate names only a present mod, so building yields a real object.
        BlockRegistry.BlockObject press = reg.register("press").block(() -> RegistryHelpersTest::block)
                .item(() -> b -> new BlockItem(b, new Item.Properties()))
                .entity("press_entity", () -> (p, s) -> new BlockEntity(null, p, s), casing)
                .postItem(() -> (t, i) -> seen.add(i)).postBlock(() -> (t, b) -> seen.add(b))
                .mod("gravitypermission").build();
        // A gate naming both a present and an absent mod yields the shared EMPTY object, so every
        // named mod must be present, and "ghost" never reaches the block registry.
        assertSame(BlockRegistry.EMPTY, reg.register("ghost").block(() -> RegistryHelpersTest::block).mod("gravitypermission", "absent").build());
        assertTrue(BlockRegistry.EMPTY.isEmpty() && !press.isEmpty());
        IEventBus bus = new EventBus();
        reg.register(bus);
        fire(bus);

        Block block = press.getBlock();
        assertEquals(new ResourceLocation("sibling", "press"), ForgeRegistries.BLOCKS.getKey(block));
        assertSame(block, press.getItem().m_40614_());
        BlockEntityType<?> type = press.getType();
        assertSame(type, casing.getType());
        assertEquals(new ResourceLocation("sibling", "press_entity"), ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(type));
        // The type accepts the default states of both press and casing, the two blocks given to
        // entity.
        assertTrue(type.m_155262_(block.m_49966_()) && type.m_155262_(casing.getBlock().m_49966_()));
        // The position handed to the factory passes through to the created entity.
        assertEquals(BlockPos.ZERO, type.m_155264_(BlockPos.ZERO, block.m_49966_()).m_58899_());
        // Expects the item callback's value first, then the block callback's value.
        assertEquals(List.of(press.getItem(), block), seen);
        assertFalse(ForgeRegistries.BLOCKS.containsKey(new ResourceLocation("sibling", "ghost")));
    }

    @Test
    void gravityRegistryRegistersAndGates() {
        GravityRegistry<Item> items = GravityRegistry.create(ForgeRegistries.ITEMS, "sibling2");
        // create accepts either the registry itself or its key.
        GravityRegistry<Block> blocks = GravityRegistry.create(ForgeRegistries.Keys.BLOCKS, "sibling2");
        RegistryObject<Item> gem = items.register("gem", () -> new Item(new Item.Properties()));
        RegistryObject<Item> gated = items.register("gated", () -> () -> new Item(new Item.Properties()), "gravitypermission");
        RegistryObject<Block> ore = blocks.register("ore", RegistryHelpersTest::block);
        // Here a failed gate gives null, unlike BlockRegistry, which returns its EMPTY object.
        assertNull(items.register("absent", () -> () -> new Item(new Item.Properties()), "gravitypermission", "absent"));
        IEventBus bus = new EventBus();
        items.register(bus);
        blocks.register(bus);
        fire(bus);
        // Each of the three is checked only after fire, when the register has filled them.
        assertTrue(gem.isPresent() && gated.isPresent() && ore.isPresent());
    }
}
