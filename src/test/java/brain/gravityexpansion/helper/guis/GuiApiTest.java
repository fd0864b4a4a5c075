/*
 * Checks the GUI drawing helpers against captured draws and recorded GuiGraphics calls: binding
 * plain, async-loaded and dynamic textures, flat, gradient and rounded rectangles, item tooltips,
 * scaled items and text, font strings that are centred or wrapped into lines, player faces from a
 * player or a UUID, and sound and browser calls. DRAWS is cleared before each test and the client
 * player reset after each, so one test's state does not leak into the next. Async work completes
 * only when a test replays the render queue, which is why several tests loop on sleep and
 * replayQueue.
 */
package brain.gravityexpansion.helper.guis;

import static com.mojang.blaze3d.vertex.BufferUploader.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.font.*;
import brain.gravityexpansion.obf.AsyncTexture;
import com.google.common.hash.Hashing;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.*;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;

class GuiApiTest {
    static final ResourceLocation LOADING = new ResourceLocation("gravityexpansion", "textures/loading.png");
    final TextureManager tm = Minecraft.m_91087_().m_91097_();
    final GuiGraphics g = new GuiGraphics();

    @BeforeEach
    void clear() {
        DRAWS.clear();
    }

    @AfterEach
    void noPlayer() {
        Minecraft.m_91087_().f_91074_ = null;
    }

    static Draw last() {
        return DRAWS.get(DRAWS.size() - 1);
    }

    static int colorOf(Draw d) {
        // Same opaque-pixel colour read as in the font tests: the first fully opaque pixel with
        // its lowest and third bytes swapped, or -1 if there is none.
        for (int p : ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(d.texture())).m_117991_().m_266370_()) {
            if (p >>> 24 == 0xFF) return (p & 0xFF) << 16 | p & 0xFF00 | p >> 16 & 0xFF;
        }
        return -1;
    }

    @Test
    void bindsPlainAsyncAndDynamicTextures() throws InterruptedException {
        GuiApi.bindTexture(LOADING);
        // Plain binding leaves the loaded texture's id bound in GL.
        assertEquals(tm.m_118506_(LOADING).m_117963_(), GlStateManager.getBoundTexture());

        tm.m_118513_(LOADING);
        // Clears any pending GL error so the check further down sees only errors raised during the
        // async load.
        GlStateManager._getError();
        // Returns true while the load is still pending, and an AsyncTexture is registered in the
        // meantime.
        assertTrue(GuiApi.bindTextureAsyncWait(LOADING));
        assertInstanceOf(AsyncTexture.class, tm.m_118506_(LOADING));
        // Polls up to 500 times, 10 ms apart, replaying queued render work until the load reports
        // done.
        for (int i = 0; i < 500 && GuiApi.setShaderTextureAsyncWait(LOADING); i++) {
            Thread.sleep(10);
            RenderSystem.replayQueue();
        }
        // Once loaded, the call returns false and shader texture slot 0 holds the texture's id.
        assertFalse(GuiApi.bindTextureAsyncWait(LOADING));
        assertEquals(0, GlStateManager._getError());
        assertEquals(tm.m_118506_(LOADING).m_117963_(), RenderSystem.getShaderTexture(0));
        ResourceLocation none = new ResourceLocation("gravityexpansion", "textures/none.png");
        // A missing file keeps reporting pending, even after the queue has been replayed.
        assertTrue(GuiApi.bindTextureAsyncWait(none));
        Thread.sleep(100);
        RenderSystem.replayQueue();
        assertTrue(GuiApi.bindTextureAsyncWait(none));

        // Conversion gives a location backed by a DynamicTexture, repeat calls return that same
        // location, and a missing source comes back unchanged.
        ResourceLocation dynamic = GuiApi.toDynamicTexture(LOADING);
        assertInstanceOf(DynamicTexture.class, tm.m_118506_(dynamic));
        assertSame(dynamic, GuiApi.toDynamicTexture(LOADING));
        assertEquals(none, GuiApi.toDynamicTexture(none));
    }

    @Test
    void rectsAndGradientsCarryPositionAndColours() {
        // Arguments are x, y, width and height, so 10, 20, 30 and 5 give corners at x 10 and 40
        // and y 20 and 25.
        GuiApi.drawRect(g, 10.0, 20.0, 30.0, 5.0, 0x33FF0000);
        assertEquals("gui", last().renderType());
        assertEquals(List.of(new Vertex(40, 25, 0, 0, 0, 0x33FF0000), new Vertex(40, 20, 0, 0, 0, 0x33FF0000),
                new Vertex(10, 20, 0, 0, 0, 0x33FF0000), new Vertex(10, 25, 0, 0, 0, 0x33FF0000)), last().vertices());
        // The first colour goes to the y 0 vertices and the second to the y 10 ones.
        GuiApi.drawGradRect(g, 0, 0, 10, 10, 0xFF0000FF, 0xFFFF0000);
        assertEquals(List.of(new Vertex(0, 0, 0, 0, 0, 0xFF0000FF), new Vertex(0, 10, 0, 0, 0, 0xFFFF0000),
                new Vertex(10, 10, 0, 0, 0, 0xFFFF0000), new Vertex(10, 0, 0, 0, 0, 0xFF0000FF)), last().vertices());
    }

    @Test
    void roundRectsDrawAFanAtThePlaceInTheirCornerColours() {
        // A 30 by 16 rect at 10,20 with radius 4 becomes one triangle fan of 16 vertices, the
        // first at x 40 (10 + 30) and y 24 (20 + 4).
        GuiApi.drawRectRound(g, 10, 20, 30, 16, 4, 0x80FF0000, 2);
        assertEquals(List.of(VertexFormat.Mode.TRIANGLE_FAN, "position_color", 16), List.of(last().mode(), last().shader(), last().vertices().size()));
        assertEquals(List.of(40f, 24f), List.of(last().vertices().get(0).x(), (float) Math.round(last().vertices().get(0).y())));
        assertEquals(List.of(0x80FF0000), last().vertices().stream().map(Vertex::color).distinct().toList());
        GuiApi.drawGradRectRound(g, 0, 0, 20, 20, 5, 0xFF000001, 0xFF000002, 0xFF000003, 0xFF000004, 2);
        // All four corner colours appear, first met in the order of the third, first, second and
        // fourth colour arguments.
        assertEquals(List.of(0xFF000003, 0xFF000001, 0xFF000002, 0xFF000004), last().vertices().stream().map(Vertex::color).distinct().toList());
        // Vertex 7 sits at x 5, the radius, on y 20, the bottom edge.
        assertEquals(List.of(5f, 20f), List.of((float) Math.round(last().vertices().get(7).x()), last().vertices().get(7).y()));
        // The matrix read back from g is identity again afterwards.
        assertEquals(new Matrix4f(), g.m_280168_().m_85850_().m_252922_());
    }

    @Test
    void itemTooltipTakesRarityColourGreyLinesAndStaysOnScreen() {
        // The red formatting on the extra line is expected to be replaced with grey.
        MutableComponent name = Component.m_237113_("Name"), extra = Component.m_237113_("extra").m_130940_(ChatFormatting.RED);
        ItemStack stack = new ItemStack(new Item(new Item.Properties().m_41497_(Rarity.EPIC)) {
            @Override
            public void m_7373_(ItemStack s, Level l, List<Component> tip, TooltipFlag f) {
                tip.set(0, name);
                tip.add(extra);
            }
        });
        Screen screen = new Screen(Component.m_237119_()) {};
        screen.initScreen(200, 100);
        GuiApi.renderToolTip(screen, g, stack, 20, 30);
        // The second call, near the corner of the 200 by 100 screen, is moved so the tooltip stays
        // inside.
        GuiApi.renderToolTip(screen, g, stack, 190, 95);
        // Epic rarity colours the name 0xFF55FF, and the other lines become 0xAAAAAA.
        assertEquals(0xFF55FF, name.m_7383_().m_131135_().m_131265_());
        assertEquals(0xAAAAAA, extra.m_7383_().m_131135_().m_131265_());
        List<List<Object>> lines = g.getCalls("drawString").stream().map(c -> c.args().subList(0, 3)).toList();
        // At mouse 20,30 the text starts 12 right and 12 up at 32,18; at 190,95 it moves to
        // 144,74. Each further line sits 12 lower.
        assertEquals(List.of(List.of("Name", 32, 18), List.of("extra", 32, 30), List.of("Name", 144, 74), List.of("extra", 144, 86)), lines);
    }

    @Test
    void itemsAndScaledTextArePlacedByThePose() {
        ItemStack stack = new ItemStack(net.minecraft.world.item.Items.f_41905_);
        GuiApi.drawItem(g, stack, 5, 6, 2);
        GuiApi.drawScaleText(g, "hi", 3, 4, 0.5f, true, 0x123456);
        GuiGraphics.Call item = g.getCalls("renderItem").get(0), text = g.getCalls("drawString").get(0);
        assertEquals(List.of(stack, 0, 0), item.args());
        // The item is drawn at the origin of a pose translated to 5,6 and scaled by 2; the text is
        // handled the same way with scale 0.5.
        assertEquals(new Matrix4f().translate(5, 6, 0).scale(2), item.pose());
        assertEquals(List.of("hi", 0, 0, 0x123456, true), text.args());
        assertEquals(new Matrix4f().translate(3, 4, 0).scale(0.5f), text.pose());
        // Both helpers restore the matrix afterwards.
        assertEquals(new Matrix4f(), g.m_280168_().m_85850_().m_252922_());
    }

    @Test
    void fontStringsDrawCentredAndSplitIntoLines() {
        FontContainer font = FontType.OpenSans_Regular.getFontContainer();
        float w = font.width("Hi");
        GuiApi.drawString(g, FontType.OpenSans_Regular, "Hi", 10, 20, 0.5f, 0xFFFFFF);
        GuiApi.drawCenteredString(g, FontType.OpenSans_Regular, "Hi", 10, 20, 0.5f, 0xFFFFFF);
        Draw left = DRAWS.get(0);
        assertEquals(List.of(10f, 20f), List.of(left.vertices().get(3).x(), left.vertices().get(3).y()));
        // At scale 0.5 the left draw spans ceil(w)/2 from x 10, and the centred draw starts half
        // its scaled width, w/4, left of 10.
        assertEquals(10 + Math.ceil(w) / 2, left.vertices().get(1).x(), 0.01);
        assertEquals(10 - w / 4, last().vertices().get(3).x(), 0.01);

        DRAWS.clear();
        // Starts red, has spaces to wrap on and an explicit newline; the wrap width is half of
        // "one two " because the scale is 0.5.
        String text = "\u00a7cone two three\nfour";
        float width = font.width("one two ") / 2;
        assertEquals(51, GuiApi.drawSplittedString(g, FontType.OpenSans_Regular, text, 10, 20, 0.5f, width, -1, 0xFFFFFF, EnumStringRenderType.DEFAULT));
        assertEquals(3, DRAWS.size());
        float[] widths = {font.width("one two "), font.width("three"), font.width("four")};
        for (int i = 0; i < 3; i++) {
            Draw d = DRAWS.get(i);
            // The red colour carries over into the wrapped lines.
            assertEquals(List.of(10f, 20f + 17 * i, 0xFF5555), List.of(d.vertices().get(3).x(), d.vertices().get(3).y(), colorOf(d)));
            assertEquals(Math.ceil(widths[i]) / 2, d.vertices().get(1).x() - 10, 0.01);
        }
        DRAWS.clear();
        // A limit of 30 cuts the text to 2 lines (34 = 2 x 17), and RIGHT puts each line's end at
        // x 10.
        assertEquals(34, GuiApi.drawSplittedString(g, FontType.OpenSans_Regular, text, 10, 20, 0.5f, width, 30, 0xFFFFFF, EnumStringRenderType.RIGHT));
        assertEquals(2, DRAWS.size());
        assertEquals(10 - widths[0] / 2, DRAWS.get(0).vertices().get(3).x(), 0.01);
        // "ab ab ab" wraps one word per line and again reports 51.
        assertEquals(51, GuiApi.drawSplittedString(g, FontType.OpenSans_Regular, "ab ab ab", 10, 20, 0.5f, font.width("ab ") / 2, -1, 0, EnumStringRenderType.DEFAULT));
        // Null text draws nothing and returns 0.
        assertEquals(0, GuiApi.drawSplittedString(g, FontType.OpenSans_Regular, null, 10, 20, 0.5f, width, -1, 0, EnumStringRenderType.DEFAULT));
    }

    @Test
    void facesByPlayerAndByUuid() throws InterruptedException {
        LocalPlayer player = new LocalPlayer(new Level(true, null), new GameProfile(UUID.randomUUID(), "Face"), new ClientPacketListener());
        GuiApi.drawFace(g, 1, 2, 8, player);
        RenderSystem.replayQueue();
        assertEquals(player.m_108560_(), last().texture());
        // With size 8 the face spans 1,2 to 9,10, and its uv runs from 0.125 to 0.25.
        assertEquals(new Vertex(1, 2, 0, 0.125f, 0.125f, -1), last().vertices().get(3));
        assertEquals(new Vertex(9, 10, 0, 0.25f, 0.25f, -1), last().vertices().get(1));

        UUID id = UUID.randomUUID();
        String hash = Base64.getEncoder().encodeToString(id.toString().getBytes(StandardCharsets.UTF_8));
        // The expected skin location is a SHA-1 over "Skin:" plus the Base64 of the UUID string,
        // so a texture registered there can be picked up by the lookup.
        ResourceLocation skin = new ResourceLocation("skins/" + Hashing.sha1().hashUnencodedChars("Skin:" + hash));
        tm.m_118495_(skin, new DynamicTexture(new NativeImage(64, 64, false)));
        GuiApi.drawFace(g, 0, 0, 8, id, "Skinny");
        // Until the skin resolves, the default skin for the UUID is used, with the same face uv.
        assertEquals(DefaultPlayerSkin.m_118627_(id), last().texture());
        assertEquals(0.125f, last().vertices().get(3).v());
        // Polls up to 500 times, redrawing the face until the registered skin is used.
        for (int i = 0; i < 500 && !skin.equals(last().texture()); i++) {
            Thread.sleep(10);
            RenderSystem.replayQueue();
            GuiApi.drawFace(g, 0, 0, 8, id, "Skinny");
        }
        assertEquals(skin, last().texture());
        assertEquals(0.125f, last().vertices().get(3).v());
    }

    @Test
    void playsSoundsAndBrowsesValidAddresses() {
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true, null), new GameProfile(UUID.randomUUID(), "Me"), new ClientPacketListener());
        SoundEngine.PLAYED.clear();
        GuiApi.playSound(SoundEvent.m_262824_(new ResourceLocation("ui.button.click")));
        // The played sound's location is captured for the check.
        assertEquals(new ResourceLocation("ui.button.click"), SoundEngine.PLAYED.get(0).m_7904_());
        Util.OPENED_URIS.clear();
        GuiApi.browse("https://wiki.example/page");
        // A string that is not a valid address is not opened, so only the first one is recorded.
        GuiApi.browse("not an address");
        assertEquals(List.of(URI.create("https://wiki.example/page")), Util.OPENED_URIS);
    }
}
