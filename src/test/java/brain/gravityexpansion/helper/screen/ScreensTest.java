/*
 * Renders screens and widgets through a recording GuiGraphics and the global DRAWS list, then
 * reads back each draw's quad to check positions and texture coordinates. Both DRAWS and the
 * current screen are global, so DRAWS is cleared before each test and the screen reset after it.
 * box() is the shared reader used by every assertion on geometry.
 */
package brain.gravityexpansion.helper.screen;

import static com.mojang.blaze3d.vertex.BufferUploader.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.menu.MenuBase;
import brain.gravityexpansion.helper.menu.slots.BaseSlot;
import brain.gravityexpansion.helper.screen.widget.*;
import brain.gravityexpansion.helper.screen.widget.ProgressBarWidget.BarDirection;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import org.junit.jupiter.api.*;

class ScreensTest {
    static final ResourceLocation TEX = new ResourceLocation("gravityexpansion", "textures/loading.png");
    final Inventory inv = new Player(new Level(true, null), "P", UUID.randomUUID()).getInventory();

    @BeforeEach
    void clear() {
        DRAWS.clear();
    }

    @AfterEach
    void noScreen() {
        Minecraft.m_91087_().f_91080_ = null;
    }

    /**
     * Reads vertex 3 as the top-left and vertex 1 as the bottom-right corner and scales u and v to
     * a 256-pixel texture, giving {left, top, right, bottom, u, v}; a negative i counts from the
     * end, so box(-1) is the latest draw.
     */
    static int[] box(int i) {
        List<Vertex> v = DRAWS.get(i < 0 ? DRAWS.size() + i : i).vertices();
        return new int[]{(int) v.get(3).x(), (int) v.get(3).y(), (int) v.get(1).x(), (int) v.get(1).y(),
                Math.round(v.get(3).u() * 256), Math.round(v.get(3).v() * 256)};
    }

    @Test
    void screensDrawTextureGhostItemsAndTooltipButNoLabels() {
        // Slot 0 stays empty and slot 1 holds 3 stone, and both share one ghost item, so the ghost
        // can only appear in the empty slot.
        SimpleContainer c = new SimpleContainer(2);
        ItemStack ghost = new ItemStack(Items.f_41905_), stone = new ItemStack(Items.f_41905_, 3);
        c.m_6836_(1, stone);
        BaseSlot empty = new BaseSlot(c, 0, 10, 20).setGhostItem(ghost), full = new BaseSlot(c, 1, 40, 20).setGhostItem(ghost);
        // The newer screen gets both slots and the older one only the full slot.
        Screen[] screens = {
                new ScreenBase<>(new MenuBase<BlockEntity>(null, 0, inv, (BlockEntity) null) {{ m_38897_(empty); m_38897_(full); }}, inv) {
                    public ResourceLocation getTexture() { return TEX; }
                },
                new brain.gravityexpansion.helper.guis.ScreenBase<>(new brain.gravityexpansion.helper.containers.MenuBase<BlockEntity>(null, 0, inv, (BlockEntity) null) {{ m_38897_(full); }}, inv) {
                    public ResourceLocation getTexture() { return TEX; }
                }};
        for (Screen screen : screens) {
            DRAWS.clear();
            GuiGraphics g = new GuiGraphics();
            // A 300x200 window centres the 176x166 background at (300 - 176) / 2 = 62 and (200 -
            // 166) / 2 = 17, giving corners 62,17 and 238,183. The mouse at relative 45,25 falls
            // inside the full slot at 40,20, which gives the single tooltip.
            screen.initScreen(300, 200);
            screen.m_88315_(g, 62 + 45, 17 + 25, 0);
            assertEquals(TEX, DRAWS.get(0).texture());
            assertArrayEquals(new int[]{62, 17, 238, 183, 0, 0}, box(0));
            // No drawString call means neither the title nor the inventory label is drawn.
            assertTrue(g.getCalls("drawString").isEmpty());
            assertEquals(1, g.getCalls("renderTooltip").size());
            List<GuiGraphics.Call> items = g.getCalls("renderItem");
            assertSame(stone, items.get(items.size() - 1).args().get(0));
            if (screen == screens[0]) {
                // The ghost is drawn at the slot's screen position 62 + 10 = 72, 17 + 20 = 37, and
                // the call just before it passes 0.3 as its fourth argument.
                assertEquals(List.of(ghost, 72, 37), items.get(0).args());
                assertEquals(0.3f, g.getCalls().get(g.getCalls().indexOf(items.get(0)) - 1).args().get(3));
            }
            assertEquals(screen == screens[0] ? 2 : 1, items.size());
        }
    }

    @Test
    void buttonRunsOnlyUnlockedClicksInsideAndPicksTextureAndTooltip() {
        int[] presses = {0};
        // A 40x16 button at 10,20 that counts presses, with its hovered texture position set to
        // 30,86 and a one-line tooltip.
        ButtonWidget b = ButtonWidget.create(10, 20, 40, 16, () -> presses[0]++).setSprite(TEX, 256, 256)
                .setHoveredTexturePosition(30, 86).onHover(lines -> lines.add(Component.m_237113_("tip")));
        // The click at 15,25 lies inside and runs the action, 5,25 lies left of x 10, and a locked
        // button refuses even an inside click, so presses ends at 1.
        assertTrue(b.m_6375_(15, 25, 0));
        assertFalse(b.m_6375_(5, 25, 0));
        assertFalse(b.setLocked(true).m_6375_(15, 25, 0));
        assertEquals(1, presses[0]);

        // The tooltip is deferred to the current screen, so a screen must be installed before
        // rendering.
        Screen screen = new Screen(Component.m_237119_()) {};
        Minecraft.m_91087_().f_91080_ = screen;
        b.m_88315_(new GuiGraphics(), 15, 25, 0);
        // Locked and hovered uses v 46, yet the tooltip still reaches the screen; unlocked and
        // hovered switches to the set 30,86.
        assertArrayEquals(new int[]{10, 20, 50, 36, 0, 46}, box(-1));
        assertEquals("tip", screen.getDeferredTooltip().get(0).plainText());
        b.setLocked(false).m_88315_(new GuiGraphics(), 15, 25, 0);
        assertArrayEquals(new int[]{10, 20, 50, 36, 30, 86}, box(-1));
        // After the deferred tooltip is cleared, rendering with the mouse at x 60, past the right
        // edge at 50, picks v 66 and sets no tooltip.
        screen.m_257959_(null);
        b.m_88315_(new GuiGraphics(), 60, 25, 0);
        assertArrayEquals(new int[]{10, 20, 50, 36, 0, 66}, box(-1));
        assertNull(screen.getDeferredTooltip());
    }

    @Test
    void progressBarFillsEachDirectionClampedAndRefusesBadSettings() {
        double[] progress = {0.25};
        // A 40x10 bar at 10,20 sampled from texture position 100,50, whose progress is read from
        // the provider on every render.
        ProgressBarWidget bar = ProgressBarWidget.create(10, 20, 40, 10).setBarTexture(TEX)
                .setProgressProvider(() -> progress[0]).setTextureBarPos(100, 50);
        // Rows follow BarDirection ordinal order. At 0.25 the first four fill a quarter: 10 of 40
        // px across or 2 of 10 px down, 2.5 rounded down. The last four fill 30 px or 7 px, 7.5
        // rounded down. Fills anchored at the right or bottom shift u or v by the same offset as
        // the edge, so x 40 = 10 + 30 gives u 130.
        int[][] expected = {{10, 20, 20, 30, 100, 50}, {10, 20, 50, 22, 100, 50}, {40, 20, 50, 30, 130, 50}, {10, 28, 50, 30, 100, 58},
                {10, 20, 40, 30, 100, 50}, {10, 20, 50, 27, 100, 50}, {20, 20, 50, 30, 110, 50}, {10, 23, 50, 30, 100, 53}};
        for (BarDirection d : BarDirection.values()) {
            bar.setDirection(d).m_88315_(new GuiGraphics(), 0, 0, 0);
            assertArrayEquals(expected[d.ordinal()], box(-1), d.name());
            assertEquals(TEX, DRAWS.get(DRAWS.size() - 1).texture());
        }
        bar.setDirection(BarDirection.LEFT_TO_RIGHT);
        // Progress is clamped to 0..1, so 1.7 draws the full 40 px and -0.5 a zero-width quad at
        // the left edge.
        progress[0] = 1.7;
        bar.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertArrayEquals(new int[]{10, 20, 50, 30, 100, 50}, box(-1));
        progress[0] = -0.5;
        bar.m_88315_(new GuiGraphics(), 0, 0, 0);
        assertArrayEquals(new int[]{10, 20, 10, 30, 100, 50}, box(-1));

        // A null setting throws NullPointerException, and any negative position or size throws
        // IllegalArgumentException.
        assertThrows(NullPointerException.class, () -> bar.setProgressProvider(null));
        assertThrows(NullPointerException.class, () -> bar.setBarTexture(null));
        assertThrows(NullPointerException.class, () -> bar.setDirection(null));
        assertThrows(IllegalArgumentException.class, () -> bar.setTextureBarPos(-1, 0));
        assertThrows(IllegalArgumentException.class, () -> bar.setTextureBarSize(0, -1));
        assertThrows(IllegalArgumentException.class, () -> bar.setSpriteSize(-1, 0));
    }
}
