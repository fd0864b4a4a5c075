/*
 * Serves avatar images from a local HTTP server and checks how AvatarUtils loads them in the
 * background. The handler answers only paths naming a UUID registered through serve(), and only
 * when the query is inlineAnswer; every other request gets 404. The gravityexpansion.avatarUrl
 * property points the loader at this server. Players are resolved through the ClientPacketListener
 * held by the installed local player, and await() polls until the loading icon is replaced.
 */
package brain.gravityexpansion.helper.utils;

import static com.mojang.blaze3d.vertex.BufferUploader.DRAWS;
import static org.junit.jupiter.api.Assertions.*;

import brain.gravityexpansion.helper.render.avatar.*;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.BufferUploader.Draw;
import com.sun.net.httpserver.HttpServer;
import it.unimi.dsi.fastutil.ints.IntArrayList;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.*;

class AvatarUtilsTest {
    // 2x1 GIF: red for 10/100 s, then a blue pixel laid over its left one for 30/100 s
    static final byte[] GIF = HexFormat.of().parseHex("47494638396102000100800000FF00000000FF21F904000A0000002C0000000002000100000202040A"
            + "0021F904041E0000002C00000000010001000002024C01003B");
    /**
     * Keyed by UUID string, each value holds the content type and the body; it is read from the
     * server's handler thread, hence the concurrent map.
     */
    static final Map<String, Object[]> answers = new ConcurrentHashMap<>();
    static final ClientPacketListener players = new ClientPacketListener();
    static HttpServer server;

    @BeforeAll
    static void start() throws IOException {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Object[] a = answers.get(ex.getRequestURI().getPath().substring(1));
            if (a == null || !"inlineAnswer".equals(ex.getRequestURI().getQuery())) {
                ex.sendResponseHeaders(404, -1);
            } else {
                ex.getResponseHeaders().set("Content-Type", (String) a[0]);
                ex.sendResponseHeaders(200, ((byte[]) a[1]).length);
                ex.getResponseBody().write((byte[]) a[1]);
            }
            ex.close();
        });
        server.start();
        System.setProperty("gravityexpansion.avatarUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // Avatar lookups resolve names and UUIDs through this local player's listener, so it must
        // exist before any test runs.
        Minecraft.m_91087_().f_91074_ = new LocalPlayer(new Level(true, null), new GameProfile(UUID.randomUUID(), "Me"), players);
    }

    @AfterAll
    static void stop() {
        server.stop(0);
        System.clearProperty("gravityexpansion.avatarUrl");
        Minecraft.m_91087_().f_91074_ = null;
    }

    @BeforeEach
    void clear() {
        DRAWS.clear();
    }

    /**
     * A null body registers the player without an answer, so requests for that player get 404.
     */
    static UUID serve(String name, String type, byte[] body) {
        UUID id = UUID.randomUUID();
        players.addPlayer(new GameProfile(id, name));
        if (body != null) answers.put(id.toString(), new Object[]{type, body});
        return id;
    }

    /**
     * Only pixel 0,0 gets the colour, and the other three stay transparent.
     */
    static byte[] png(int argb) throws IOException {
        BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, argb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Polls at most 500 times at 10 ms and then returns whatever icon is current, so a slow load
     * fails the caller's type assertion instead of hanging.
     */
    static IPlayerIcon await(Supplier<IPlayerIcon> icon) throws InterruptedException {
        for (int i = 0; i < 500 && icon.get() instanceof PlayerIconDefault; i++) Thread.sleep(10);
        return icon.get();
    }

    // ABGR pixel (0, 0) of what the icon drew
    static int drawn(IPlayerIcon icon) {
        // Drawing at 1,2 with size 16 must give a quad from 1,2 to 17,18 with shader alpha 0.5,
        // and the pixel is then read back from the DynamicTexture that the draw bound.
        icon.draw(new GuiGraphics(), 1f, 2f, 16f, 16f, 0.5f);
        Draw d = DRAWS.get(DRAWS.size() - 1);
        assertEquals(List.of(1f, 2f, 17f, 18f, 0.5f), List.of(d.vertices().get(2).x(), d.vertices().get(2).y(), d.vertices().get(0).x(), d.vertices().get(0).y(), d.shaderColor()[3]));
        return ((DynamicTexture) Minecraft.m_91087_().m_91097_().m_118506_(d.texture())).m_117991_().m_84985_(0, 0);
    }

    @Test
    void loadsPngAndGifAvatarsByNameUuidOrBoth() throws Exception {
        serve("PngByName", "image/png", png(0xFFFF0000));
        UUID gif = serve("GifByUuid", "image/gif", GIF), sniffed = serve("Sniffed", "application/octet-stream", png(0xFF0000FF));
        // The lookups by name, by UUID, and by both return the same loading icon instance; the
        // last is served as octet-stream yet still loads as a PNG.
        IPlayerIcon loading = AvatarUtils.getAvatar("PngByName");
        assertInstanceOf(PlayerIconDefault.class, loading);
        assertSame(loading, AvatarUtils.getAvatar(gif));
        assertSame(loading, AvatarUtils.getAvatar("Sniffed", sniffed));

        // The PNG is written in ARGB but the texture reads ABGR, so red 0xFFFF0000 reads back as
        // 0xFF0000FF, and blue the other way round.
        assertEquals(0xFF0000FF, drawn(assertInstanceOf(PlayerIcon.class, await(() -> AvatarUtils.getAvatar("PngByName")))));
        assertEquals(0xFFFF0000, drawn(assertInstanceOf(PlayerIcon.class, await(() -> AvatarUtils.getAvatar("Sniffed", sniffed)))));
        PlayerIconGif icon = assertInstanceOf(PlayerIconGif.class, await(() -> AvatarUtils.getAvatar(gif)));

        // Sampling for 1.2 s covers more than one 40/100 s cycle and must see exactly two colours;
        // keys are ABGR, so 0xFFFF0000 is the blue frame.
        Map<Integer, Integer> samples = new ConcurrentHashMap<>();
        for (long end = System.currentTimeMillis() + 1200; System.currentTimeMillis() < end; Thread.sleep(10)) {
            samples.merge(drawn(icon), 1, Integer::sum);
        }
        assertEquals(2, samples.size());
        assertTrue(samples.get(0xFFFF0000) > samples.get(0xFF0000FF), samples.toString()); // blue stays longer
        // With every delay 0 the icon still draws, showing opaque black from the 1x1 RGB image.
        assertEquals(0xFF000000, drawn(new PlayerIconGif("NoDelays", new IntArrayList(new int[]{0, 0}), List.of(new BufferedImage(1, 1, 1)))));
    }

    @Test
    void fallsBackToSkinFaceWhenTheAnswerIsNoImage() throws Exception {
        // A text body and a 404 both end in a skin-face icon once loading finishes, while a name
        // or UUID the listener doesn't know stays on the default icon.
        UUID text = serve("TextAnswer", "text/plain", "not an image".getBytes());
        UUID missing = serve("NoAnswer", null, null);
        assertInstanceOf(PlayerIconDefault.class, AvatarUtils.getAvatar("TextAnswer", text));
        assertInstanceOf(PlayerIconDefault.class, AvatarUtils.getAvatar(missing));
        assertInstanceOf(PlayerIconSkin.class, await(() -> AvatarUtils.getAvatar("TextAnswer", text)));
        assertInstanceOf(PlayerIconSkin.class, await(() -> AvatarUtils.getAvatar("NoAnswer")));
        assertInstanceOf(PlayerIconDefault.class, AvatarUtils.getAvatar("NotOnline"));
        assertInstanceOf(PlayerIconDefault.class, AvatarUtils.getAvatar(UUID.randomUUID()));
    }
}
