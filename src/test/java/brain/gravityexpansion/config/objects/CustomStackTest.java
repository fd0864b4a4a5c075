/*
 * Checks CustomStack and CustomStackList against registry items, blocks and NBT. It covers parsing
 * of item templates with optional meta, amount and tag, the round trip through NBT, and conversion
 * to ItemStack. It also covers rejection of bad templates, which return null and add a line to the
 * given log list, and of bad JSON.
 */
package brain.gravityexpansion.config.objects;

import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.config.api.ConfigAPI;

import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CustomStackTest {

    static Item alloy;

    @BeforeAll
    static void launch() {
        StandInLauncher.launch();
        alloy = ForgeRegistries.ITEMS.getValue(new ResourceLocation("gravityexpansion:super_alloy"));
    }

    @Test
    void parsedListMatchesMinecraftObjectsAndSurvivesNbt() {
        List<String> log = new ArrayList<>();
        // "stone" lacks a namespace and is dropped with the one logged message;
        // "minecraft:stone:0:5" gives a stack of 5.
        CustomStackList list = new CustomStackList(log, "minecraft:stone:0:5", "gravityexpansion:super_alloy{x:1}", "stone");
        assertEquals(List.of("Invalid ItemStack template!"), log);
        ItemStack tagged = new ItemStack(alloy);
        tagged.m_41751_(TagParser.m_129359_("{x:1}"));

        // The NBT copy must behave exactly like the parsed list in the loop below.
        CustomStackList copy = CustomStackList.readFromNBT(list.writeToNBT());
        for (CustomStackList l : List.of(list, copy)) {
            assertEquals(2, l.getSize());
            assertTrue(l.containsBlock(Blocks.f_50069_));
            assertTrue(l.containsItem(alloy));
            assertTrue(l.containsItem(tagged));
            // An untagged alloy stack does not match the {x:1} entry, though the bare Item check
            // above does.
            assertFalse(l.containsItem(new ItemStack(alloy)));
            assertTrue(l.containsItem(new CustomStack(tagged)));
        }
        List<String> stacks = new ArrayList<>();
        for (ItemStack s : copy.toMCStacks())
            stacks.add(ForgeRegistries.ITEMS.getKey(s.m_41720_()) + " " + s.m_41613_() + " " + s.m_41783_());
        stacks.sort(null);
        assertEquals(List.of("gravityexpansion:super_alloy 1 {x:1}", "minecraft:stone 5 null"), stacks);
        for (String s : copy.toStringList())
            assertEquals(s.startsWith("minecraft:stone") ? 5 : 1, CustomStack.parseItemStack(s).getStackSize(), s);
        // Removes the single tagged entry and returns 1.
        assertEquals(1, copy.removeItems(tagged));
        assertFalse(copy.containsItem(alloy));

        CustomStack one = new CustomStack(alloy, 3, TagParser.m_129359_("{x:1}"));
        ItemStack mc = one.toMCStack();
        // Changing the tag of the converted stack leaves one untouched: one still equals tagged
        // despite amount 3 against 1, while mc with x:2 no longer equals it.
        mc.m_41783_().m_128405_("x", 2);
        assertEquals(3, mc.m_41613_());
        assertEquals(one, tagged);
        assertNotEquals(one, mc);
        assertNull(CustomStack.readFromNBT(new CompoundTag()));
    }

    @Test
    void badTemplatesAreRejected() {
        List<String> log = new ArrayList<>();
        for (String t : List.of("a:b:c", "a:b:1-x", "a:b:-1", "a:b:0:x", "a:b{x:", "a:b:1:2:3"))
            assertNull(CustomStack.parseItemStack(t, log), t);
        assertEquals(6, log.size());
        // A zero amount comes back as a stack size of 1, and * is accepted as meta.
        assertEquals(1, CustomStack.parseItemStack("minecraft:stone:*:0").getStackSize());

        CustomStack json = ConfigAPI.getParser().fromJson("{item:'minecraft:stone',meta:'1-3',nbt:'{n:2}'}", CustomStack.class);
        assertEquals(1, json.getStackSize());
        assertEquals(TagParser.m_129359_("{n:2}"), json.getTag());
        for (String bad : List.of("{item:'stone'}", "{item:'a:b',amount:0}", "{item:'a:b',meta:'x'}",
                "{item:'a:b',meta:'1-x'}", "{item:'a:b',nbt:'{'}"))
            assertThrows(JsonParseException.class, () -> ConfigAPI.getParser().fromJson(bad, CustomStack.class), bad);
    }
}
