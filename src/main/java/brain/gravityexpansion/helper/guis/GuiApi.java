/*
 * Static helpers for drawing GUI elements: textured quads, solid and gradient rectangles, rounded
 * rectangles, tooltips, scaled and wrapped text, items and player faces, plus texture binding and
 * URL opening. Most drawing methods fill a BufferBuilder or a VertexConsumer using the current
 * PoseStack matrix. Texture methods must run before the quad methods that read the shader texture.
 * Player faces come from a per-UUID cache that starts with a default skin and is updated from the
 * render thread once a download completes. Wrapped text reuses two static scratch lists, so its
 * calls must not overlap.
 */
package brain.gravityexpansion.helper.guis;

import brain.gravityexpansion.helper.font.EnumStringRenderType;
import brain.gravityexpansion.helper.font.FontContainer;
import brain.gravityexpansion.helper.font.FontType;
import brain.gravityexpansion.helper.font.StringCache;
import brain.gravityexpansion.obf.AsyncTexture;

import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.platform.NativeImage;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.texture.HttpTexture;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.apache.commons.lang3.tuple.Pair;
import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;
import org.lwjgl.opengl.GL11;

public class GuiApi {

    /**
     * Maps a player UUID to its skin location and the V coordinate of the face on that skin. Keys
     * are weak, so an entry stays only while its UUID object is strongly reachable elsewhere; once
     * it is dropped, the next drawFace call starts a new download.
     */
    private static final Map<UUID, Pair<ResourceLocation, Float>> CACHE = new WeakHashMap<>(1);
    /**
     * Client instance captured when the class initializes and used by every helper below.
     */
    private static final Minecraft minecraft = Minecraft.m_91087_();
    /**
     * Scratch lists for drawSplittedString: the first holds lines split at newlines, the second
     * holds those lines wrapped to the width. Each call clears both, so concurrent or nested calls
     * would overwrite each other's contents.
     */
    private static final List<String> tempList = new ArrayList<>(), tempSplitted = new ArrayList<>();
    /**
     * Maps a source location to the location of its registered DynamicTexture, so each source
     * image is decoded at most once.
     */
    private static final Map<ResourceLocation, ResourceLocation> dynamicTextures = new HashMap<>();

    /**
     * Returns a location for a DynamicTexture built from the resource at loc. A missing resource
     * or a read failure yields loc itself. That fallback is stored by computeIfAbsent too, so a
     * failed location is not retried.
     */
    public static ResourceLocation toDynamicTexture(ResourceLocation loc) {
        return dynamicTextures.computeIfAbsent(loc, location -> {
            Resource resource = minecraft.m_91098_().m_213713_(location).orElse(null);
            if (resource == null) {
                return location;
            }
            try (InputStream stream = resource.m_215507_()) {
                // Decodes the stream into a NativeImage and registers it with the texture manager
                // under the given prefix. The location the manager returns becomes the cached
                // value.
                return minecraft.m_91097_().m_118490_("gravity_dynamic_texture", new DynamicTexture(NativeImage.m_85058_(stream)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return location;
        });
    }

    public static void bindTexture(ResourceLocation location) {
        minecraft.f_90987_.m_174784_(location);
    }

    /**
     * Looks the texture up with the missing-texture sprite as the default and compares by identity
     * to detect absence. On the first call it registers an AsyncTexture under the location, so
     * later calls reuse the same object.
     */
    public static void bindTextureAsync(ResourceLocation location) {
        AbstractTexture texture = minecraft.f_90987_.m_174786_(location, MissingTextureAtlasSprite.m_118080_());
        if (texture == MissingTextureAtlasSprite.m_118080_()) {
            texture = new AsyncTexture(location);
            minecraft.f_90987_.m_118495_(location, texture);
        }
        texture.m_117966_();
    }

    /**
     * Binds the texture the same way as bindTextureAsync, then returns true while its id still
     * equals AsyncTexture.INVALID_ID and false once it has a real id.
     */
    public static boolean bindTextureAsyncWait(ResourceLocation location) {
        AbstractTexture texture = minecraft.f_90987_.m_174786_(location, MissingTextureAtlasSprite.m_118080_());
        if (texture == MissingTextureAtlasSprite.m_118080_()) {
            texture = new AsyncTexture(location);
            minecraft.f_90987_.m_118495_(location, texture);
        }
        texture.m_117966_();
        return texture.m_117963_() == AsyncTexture.INVALID_ID;
    }

    /**
     * Sets texture unit 0 and a textured shader. The vertex-building quad methods below depend on
     * this state being set beforehand.
     */
    public static void setShaderTexture(ResourceLocation location) {
        RenderSystem.setShaderTexture(0, location);
        RenderSystem.setShader(GameRenderer::m_172817_);
    }

    /**
     * Passes the raw texture id, not the location, to the shader. Until an AsyncTexture has
     * loaded, that id can be AsyncTexture.INVALID_ID.
     */
    public static void setShaderTextureAsync(ResourceLocation location) {
        AbstractTexture texture = minecraft.f_90987_.m_174786_(location, MissingTextureAtlasSprite.m_118080_());
        if (texture == MissingTextureAtlasSprite.m_118080_()) {
            texture = new AsyncTexture(location);
            minecraft.f_90987_.m_118495_(location, texture);
        }
        RenderSystem.setShaderTexture(0, texture.m_117963_());
        RenderSystem.setShader(GameRenderer::m_172817_);
    }

    /**
     * Same as setShaderTextureAsync, but reads the id once and returns whether it is still
     * AsyncTexture.INVALID_ID.
     */
    public static boolean setShaderTextureAsyncWait(ResourceLocation location) {
        AbstractTexture texture = minecraft.f_90987_.m_174786_(location, MissingTextureAtlasSprite.m_118080_());
        if (texture == MissingTextureAtlasSprite.m_118080_()) {
            texture = new AsyncTexture(location);
            minecraft.f_90987_.m_118495_(location, texture);
        }
        int textureId = texture.m_117963_();
        RenderSystem.setShaderTexture(0, textureId);
        RenderSystem.setShader(GameRenderer::m_172817_);
        return textureId == AsyncTexture.INVALID_ID;
    }

    public static void renderTextureQuad(@NotNull GuiGraphics graphics, @NotNull ResourceLocation loc, double x, double y, double width, double height) {
        setShaderTexture(loc);
        renderTextureQuad(graphics, x, y, width, height);
    }

    /**
     * Turns blending on only for this quad and leaves it off afterwards, whatever state it had
     * before.
     */
    public static void renderTextureQuadBlend(@NotNull GuiGraphics graphics, @NotNull ResourceLocation loc, double x, double y, double width, double height) {
        setShaderTexture(loc);
        RenderSystem.enableBlend();
        renderTextureQuad(graphics, x, y, width, height);
        RenderSystem.disableBlend();
    }

    /**
     * Draws a quad covering the whole bound texture (UV 0..1) over x..x+width by y..y+height,
     * transformed by the current pose matrix. The shader texture must already be set, for example
     * by setShaderTexture.
     */
    public static void renderTextureQuad(@NotNull GuiGraphics graphics, double x, double y, double width, double height) {
        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix4f, (float) (x + width), (float) (y + height), 0.0F).m_7421_(1.0F, 1.0F).m_5752_();
        builder.m_252986_(matrix4f, (float) (x + width), (float) y, 0.0F).m_7421_( 1.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, (float) x, (float) y, 0.0F).m_7421_( 0.0F, 0.0F).m_5752_();
        builder.m_252986_(matrix4f, (float) x, (float) (y + height), 0.0F).m_7421_(0.0F, 1.0F).m_5752_();
        // Finishes the buffer and uploads and draws it straight away, so the quad is not batched
        // with GuiGraphics' buffered output.
        BufferUploader.m_231202_(builder.m_231175_());
    }

    public static void renderTextureQuadBlend(@NotNull GuiGraphics graphics, double x, double y, double width, double height) {
        RenderSystem.enableBlend();
        renderTextureQuad(graphics, x, y, width, height);
        RenderSystem.disableBlend();
    }

    /**
     * Treats the texture as a 256x256 sheet and samples a texel region the same size as the drawn
     * area, starting at (u, v).
     */
    public static void renderTextureRect(@NotNull GuiGraphics graphics, @NotNull ResourceLocation loc, float x, float y, int u, int v, float width, float height) {
        renderTextureRect(graphics, loc, x, y, u, v, width, height, width, height, 256.0F, 256.0F);
    }

    public static void renderTextureRect(@NotNull GuiGraphics graphics, @NotNull ResourceLocation loc, float x, float y, float tx, float ty, float tw, float th, float width, float height, float imageWidth, float imageHeight) {
        setShaderTexture(loc);
        renderTextureRect(graphics, x, y, tx, ty, tw, th, width, height, imageWidth, imageHeight);
    }

    /**
     * Same 256x256 sheet assumption as above, but it uses whatever shader texture is already set.
     */
    public static void renderTextureRect(@NotNull GuiGraphics graphics, float x, float y, int u, int v, float width, float height) {
        renderTextureRect(graphics, x, y, u, v, width, height, width, height, 256.0F, 256.0F);
    }

    /**
     * Samples a texel region equal in size to the drawn width and height from an image of the
     * given size.
     */
    public static void renderTextureRect(@NotNull GuiGraphics graphics, float x, float y, float u, float v, float width, float height, float imageWidth, float imageHeight) {
        renderTextureRect(graphics, x, y, u, v, width, height, width, height, imageWidth, imageHeight);
    }

    /**
     * Converts texel coordinates to UVs by dividing by the image size. For example, tx=16, ty=32,
     * tw=th=32 on a 256x256 image gives u 0.0625..0.1875 and v 0.125..0.25. The drawn size (width,
     * height) can differ from the sampled size (tw, th), which stretches the image.
     */
    public static void renderTextureRect(@NotNull GuiGraphics graphics, float x, float y, float tx, float ty, float tw, float th, float width, float height, float imageWidth, float imageHeight) {
        float uScale = 1.0F / imageWidth;
        float vScale = 1.0F / imageHeight;
        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix4f, x + 0.0F, y + height, 0.0F).m_7421_(tx * uScale, (ty + th) * vScale).m_5752_();
        builder.m_252986_(matrix4f, x + width, y + height, 0.0F).m_7421_((tx + tw) * uScale, (ty + th) * vScale).m_5752_();
        builder.m_252986_(matrix4f, x + width, y + 0.0F, 0.0F).m_7421_((tx + tw) * uScale, ty * vScale).m_5752_();
        builder.m_252986_(matrix4f, x + 0.0F, y + 0.0F, 0.0F).m_7421_(tx * uScale, ty * vScale).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
    }

    public static void enableScissor(GuiGraphics graphics, float posX, float posY, float width, float height) {
        // Takes a position and a size, converts them to corner coordinates and truncates each to
        // int. For example, (10.7, 5.2, 20, 20) becomes (10, 5, 30, 25).
        graphics.m_280588_((int) posX, (int) posY, (int) (posX + width), (int) (posY + height));
    }

    public static void renderToolTip(Screen screen, GuiGraphics graphics, ItemStack stack, int x, int y) {
        // Builds the stack's tooltip lines. The flag passed is chosen by a boolean option field.
        List<Component> list = stack.m_41651_(minecraft.f_91074_, minecraft.f_91066_.f_92125_ ? TooltipFlag.f_256730_ : TooltipFlag.f_256752_);
        for(int k = 0; k < list.size(); ++k) {
            // Only MutableComponent lines can be restyled; any other component is drawn as it is.
            if (list.get(k) instanceof MutableComponent component) {
                Style style = component.m_7383_();
                if (k == 0) {
                    // The first line, the item name, takes its color from the stack's m_41791_()
                    // value. Every later line is forced to gray 0xAAAAAA.
                    component.m_6270_(style.m_131140_(stack.m_41791_().f_43022_));
                } else {
                    component.m_6270_(style.m_178520_(0xAAAAAA));
                }
            }
        }
        drawHoveringText(screen, graphics, list, x, y, minecraft.f_91062_);
    }

    /**
     * Draws a tooltip box sized to the widest line. It is placed 12 pixels right of and above the
     * cursor, moved to stay on screen, and then filled with the lines. Does nothing for an empty
     * list.
     */
    public static void drawHoveringText(Screen screen, GuiGraphics graphics, List<Component> textLines, int x, int y, Font font) {
        if (!textLines.isEmpty()) {
            PoseStack stack = graphics.m_280168_();
            stack.m_85836_();
            int tooltipTextWidth = 0;
            for (Component textLine : textLines) {
                int textLineWidth = font.m_92852_(textLine);
                if (textLineWidth > tooltipTextWidth) {
                    tooltipTextWidth = textLineWidth;
                }
            }
            int tooltipX = x + 12;
            int tooltipY = y - 12;
            // One line is 8 pixels tall, and each further line adds 10, plus 2 for the gap under
            // the first line. For example, 3 lines give 8 + 2 + 20 = 30.
            int tooltipHeight = 8;
            if (textLines.size() > 1) {
                tooltipHeight += 2 + (textLines.size() - 1) * 10;
            }
            // If the box would run past the right edge, it is moved to the left of the cursor,
            // ending at x - 16 - width.
            if (tooltipX + tooltipTextWidth > screen.f_96543_) {
                tooltipX -= 28 + tooltipTextWidth;
            }
            // Clamps the bottom so the box and its 6-pixel margin stay inside the screen height.
            // The top is not clamped.
            if (tooltipY + tooltipHeight + 6 > screen.f_96544_) {
                tooltipY = screen.f_96544_ - tooltipHeight - 6;
            }
            int backgroundColor = 0xf0100010;
            // Five background strips build a rectangle with its corners cut off: top edge, bottom
            // edge, body, left edge, right edge.
            drawGradRect(graphics, tooltipX - 3, tooltipY - 4, tooltipX + tooltipTextWidth + 3, tooltipY - 3, backgroundColor, backgroundColor);
            drawGradRect(graphics, tooltipX - 3, tooltipY + tooltipHeight + 3, tooltipX + tooltipTextWidth + 3, tooltipY + tooltipHeight + 4, backgroundColor, backgroundColor);
            drawGradRect(graphics, tooltipX - 3, tooltipY - 3, tooltipX + tooltipTextWidth + 3, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
            drawGradRect(graphics, tooltipX - 4, tooltipY - 3, tooltipX - 3, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
            drawGradRect(graphics, tooltipX + tooltipTextWidth + 3, tooltipY - 3, tooltipX + tooltipTextWidth + 4, tooltipY + tooltipHeight + 3, backgroundColor, backgroundColor);
            int borderColorStart = 0x505000FF;
            // Halves each RGB channel and keeps the alpha. Masking with 0xFEFEFE first stops a low
            // bit from one channel shifting into the next. For 0x505000FF this gives 0x5028007F.
            int borderColorEnd = (borderColorStart & 0xFEFEFE) >> 1 | borderColorStart & 0xFF000000;
            // The side borders fade vertically from the start color to the end color. The top
            // border uses only the start color and the bottom border only the end color.
            drawGradRect(graphics, tooltipX - 3, tooltipY - 3 + 1, tooltipX - 3 + 1, tooltipY + tooltipHeight + 3 - 1, borderColorStart, borderColorEnd);
            drawGradRect(graphics, tooltipX + tooltipTextWidth + 2, tooltipY - 3 + 1, tooltipX + tooltipTextWidth + 3, tooltipY + tooltipHeight + 3 - 1, borderColorStart, borderColorEnd);
            drawGradRect(graphics, tooltipX - 3, tooltipY - 3, tooltipX + tooltipTextWidth + 3, tooltipY - 3 + 1, borderColorStart, borderColorStart);
            drawGradRect(graphics, tooltipX - 3, tooltipY + tooltipHeight + 2, tooltipX + tooltipTextWidth + 3, tooltipY + tooltipHeight + 3, borderColorEnd, borderColorEnd);
            for (int lineNumber = 0; lineNumber < textLines.size(); ++lineNumber) {
                Component line = textLines.get(lineNumber);
                graphics.m_280430_(font, line, tooltipX, tooltipY, -1);
                if (lineNumber == 0) {
                    // Adds an extra 2-pixel gap under the first line, which is what the height
                    // calculation above reserves.
                    tooltipY += 2;
                }
                tooltipY += 10;
            }
            graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
            stack.m_85849_();
        }
    }

    /**
     * Integer convenience form that widens the coordinates to float.
     */
    public static void drawGradRect(GuiGraphics graphics, int sX, int sY, int eX, int eY, int fColor, int sColor) {
        drawGradRect(graphics, (float) sX, (float) sY, (float) eX, (float) eY, fColor, sColor);
    }

    /**
     * Fills the rectangle with a vertical gradient: fColor along the sY edge and sColor along the
     * eY edge. Channels are scaled to 0..1 floats.
     */
    public static void drawGradRect(GuiGraphics graphics, float sX, float sY, float eX, float eY, int fColor, int sColor) {
        float fa = FastColor.ARGB32.m_13655_(fColor) / 255.0F;
        float fr = FastColor.ARGB32.m_13665_(fColor) / 255.0F;
        float fg = FastColor.ARGB32.m_13667_(fColor) / 255.0F;
        float fb = FastColor.ARGB32.m_13669_(fColor) / 255.0F;
        float sa = FastColor.ARGB32.m_13655_(sColor) / 255.0F;
        float sr = FastColor.ARGB32.m_13665_(sColor) / 255.0F;
        float sg = FastColor.ARGB32.m_13667_(sColor) / 255.0F;
        float sb = FastColor.ARGB32.m_13669_(sColor) / 255.0F;
        VertexConsumer consumer = graphics.m_280091_().m_6299_(RenderType.m_285907_());
        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        consumer.m_252986_(matrix4f, sX, sY, 0.0F).m_85950_(fr, fg, fb, fa).m_5752_();
        consumer.m_252986_(matrix4f, sX, eY, 0.0F).m_85950_(sr, sg, sb, sa).m_5752_();
        consumer.m_252986_(matrix4f, eX, eY, 0.0F).m_85950_(sr, sg, sb, sa).m_5752_();
        consumer.m_252986_(matrix4f, eX, sY, 0.0F).m_85950_(fr, fg, fb, fa).m_5752_();
        // Flushes GuiGraphics' buffered output so the rectangle is drawn now, before any
        // immediate-mode drawing that follows.
        graphics.m_280262_();
    }

    /**
     * Translates and then scales, so the item's top-left corner stays at (x, y) while its 16-pixel
     * size is multiplied by scale. The shader color is reset to white afterwards.
     */
    public static void drawItem(GuiGraphics graphics, ItemStack item, float x, float y, float scale) {
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        stack.m_252880_(x, y, 0);
        stack.m_85841_(scale, scale, scale);
        graphics.m_280480_(item, 0, 0);
        graphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        stack.m_85849_();
    }

    /**
     * Translating before scaling keeps the text origin at (x, y) while the glyph size is
     * multiplied by scale.
     */
    public static void drawScaleText(GuiGraphics graphics, String text, double x, double y, float scale, boolean isShadow, int color) {
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        stack.m_85837_(x, y, 0);
        stack.m_85841_(scale, scale, scale);
        graphics.m_280056_(minecraft.f_91062_, text, 0, 0, color, isShadow);
        stack.m_85849_();
    }

    public static void drawRect(GuiGraphics graphics, double left, double top, double right, double bottom, int color) {
        drawRect(graphics, (float) left, (float) top, (float) right, (float) bottom, color);
    }

    /**
     * Treats right and bottom as a width and a height, turns them into far edges, and then swaps
     * so left >= right and top >= bottom. For example, (10, 20, 30, 5) becomes left 40, right 10,
     * top 25, bottom 20.
     */
    public static void drawRect(GuiGraphics graphics, float left, float top, float right, float bottom, int color) {
        right += left;
        bottom += top;
        if (left < right) {
            float temp = left;
            left = right;
            right = temp;
        }
        if (top < bottom) {
            float temp = top;
            top = bottom;
            bottom = temp;
        }
        float alpha = FastColor.ARGB32.m_13655_(color) / 255.0F;
        float red = FastColor.ARGB32.m_13665_(color) / 255.0F;
        float green = FastColor.ARGB32.m_13667_(color) / 255.0F;
        float blue = FastColor.ARGB32.m_13669_(color) / 255.0F;
        VertexConsumer consumer = graphics.m_280091_().m_6299_(RenderType.m_285907_());
        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        consumer.m_252986_(matrix4f, left, top, 0.0F).m_85950_(red, green, blue, alpha).m_5752_();
        consumer.m_252986_(matrix4f, left, bottom, 0.0F).m_85950_(red, green, blue, alpha).m_5752_();
        consumer.m_252986_(matrix4f, right, bottom, 0.0F).m_85950_(red, green, blue, alpha).m_5752_();
        consumer.m_252986_(matrix4f, right, top, 0.0F).m_85950_(red, green, blue, alpha).m_5752_();
        graphics.m_280262_();
    }

    public static void playSound(SoundEvent sound) {
        // Plays the sound at full volume and normal pitch from the client player.
        // minecraft.f_91074_ must be non-null.
        minecraft.f_91074_.m_5496_(sound, 1.0F, 1.0F);
    }

    public static void drawString(GuiGraphics graphics, FontContainer fontContainer, String string, float x, float y, float scale, int color) {
        drawString(graphics.m_280168_(), fontContainer, string, x, y, scale, color);
    }

    /**
     * The Z scale stays at 1 so only the 2D glyph size changes. The font container draws at the
     * translated origin.
     */
    public static void drawString(PoseStack stack, FontContainer fontContainer, String string, float x, float y, float scale, int color) {
        stack.m_85836_();
        stack.m_252880_(x, y, 0.0F);
        stack.m_85841_(scale, scale, 1.0F);
        fontContainer.drawString(stack, string, 0.0F, 0.0F, color);
        stack.m_85849_();
    }

    public static void drawCenteredString(GuiGraphics graphics, FontType fontType, String string, float x, float y, float scale, int color) {
        drawCenteredString(graphics.m_280168_(), fontType, string, x, y, scale, color);
    }

    public static void drawCenteredString(PoseStack stack, FontType fontType, String string, float x, float y, float scale, int color) {
        FontContainer fontContainer = fontType.getFontContainer();
        // Moves x left by half the scaled width. For example, a string 40 units wide at scale 0.5
        // starts 10 pixels left of x.
        drawString(stack, fontContainer, string, x - (fontContainer.width(string) * scale) / 2.0F, y, scale, color);
    }

    public static void drawString(GuiGraphics graphics, FontType fontType, String string, float x, float y, float scale, int color) {
        drawString(graphics.m_280168_(), fontType, string, x, y, scale, color);
    }

    public static void drawString(PoseStack stack, FontType fontType, String string, float x, float y, float scale, int color) {
        FontContainer fontContainer = fontType.getFontContainer();
        drawString(stack, fontContainer, string, x, y, scale, color);
    }

    public static float drawSplittedString(GuiGraphics graphics, FontType font, String text, float x, float y, float scale, float width, float heightLimit, int color, EnumStringRenderType type) {
        return drawSplittedString(graphics.m_280168_(), font, text, x, y, scale, width, heightLimit, color, type);
    }

    /**
     * Splits text at newlines, wraps each piece to width, and draws the lines downward with
     * DEFAULT, RIGHT or centered alignment. Returns the height used in pixels, 0 for null text.
     * heightLimit -1 means no limit.
     */
    public static float drawSplittedString(PoseStack stack, FontType font, String text, float x, float y, float scale, float width, float heightLimit, int color, EnumStringRenderType type) {
        if (text == null) {
            return 0;
        }
        FontContainer fontContainer = font.getFontContainer();
        StringCache textFont = fontContainer.getTextFont();
        // Non-breaking spaces become normal spaces, presumably so the word-preserving trimmer
        // below can break at them.
        text = text.replaceAll(String.valueOf('\u00a0'), " ");
        tempList.clear();
        String defaultColor = "";
        String preColor = defaultColor;
        int offset = 0;
        while (text.contains("\n")) {
            int index = text.indexOf("\n");
            String temp = text.substring(offset, index);
            int lastColorIndex = temp.lastIndexOf("\u00a7");
            tempList.add(preColor + temp);
            if (lastColorIndex != -1) {
                preColor = temp.substring(lastColorIndex, lastColorIndex + 2);
            }
            // Removes only the first newline and puts the carried code back in front of the
            // remaining text. offset then skips both the consumed part and that prefix.
            text = preColor + text.replaceFirst("\n", "");
            offset = index + preColor.length();
        }
        tempList.add(preColor + text.substring(offset));
        tempSplitted.clear();
        preColor = defaultColor;
        for (String s : tempList) {
            if (s.length() == 0) {
                tempSplitted.add("");
            } else {
                String string = s;
                while (string.length() > 0) {
                    // Width is divided by scale because the trimmer measures in unscaled font
                    // units. The loop advances by the trimmed length, so it moves forward only
                    // while the trimmer returns a non-empty prefix.
                    String temp = textFont.trimStringToWidthSaveWords(string, width / scale, false);
                    // Each wrapped piece takes the last formatting code seen in the pieces before
                    // it, so a color continues across wrap points.
                    tempSplitted.add(preColor + temp);
                    int lastColorIndex = temp.lastIndexOf("\u00a7");
                    if (lastColorIndex != -1) {
                        preColor = temp.substring(lastColorIndex, lastColorIndex + 2);
                    }
                    string = string.substring(temp.length());
                }
            }
        }
        int height = 0;
        for (String s : tempSplitted) {
            // DEFAULT draws from x, RIGHT moves left by the full scaled width, and any other type
            // moves left by half of it to center the line.
            drawString(stack, fontContainer, s, x - (type == EnumStringRenderType.DEFAULT ? 0 : type == EnumStringRenderType.RIGHT ? fontContainer.width(s) * scale : fontContainer.width(s) * scale / 2.0F), y + height, scale, color);
            // The line step is the font height divided by 1.25, times scale, truncated to int. For
            // example, height 20 at scale 0.5 moves down 8 pixels.
            height = (int) (height + (fontContainer.height() / 1.25F) * scale);
            // The line that reaches the limit has already been drawn, and the returned height
            // includes it.
            if (heightLimit != -1 && height >= heightLimit) {
                return height;
            }
        }
        return height;
    }

    public static void drawFace(GuiGraphics graphics, float x, float y, float size, UUID uuid, String username) {
        drawFace(graphics, x, y, size, size, uuid, username);
    }

    /**
     * Draws the face from the cached skin for uuid. The first call caches the default skin for
     * that UUID with V 0.125 and starts a download in the background. The username argument plays
     * no part.
     */
    public static void drawFace(GuiGraphics graphics, float x, float y, float width, float height, UUID uuid, String username) {
        Pair<ResourceLocation, Float> pair = CACHE.computeIfAbsent(uuid, u -> {
            CompletableFuture.runAsync(() -> {
                SkinManager manager = minecraft.m_91109_();
                // The Base64 of the UUID string, prefixed with "Skin:", becomes the texture hash
                // returned by getHash below.
                String hash = Base64.getEncoder().encodeToString(uuid.toString().getBytes(StandardCharsets.UTF_8));
                manager.m_118828_(new MinecraftProfileTexture("https://skins.example/api/external/v1/files/get/skin/" + uuid, null) {

                    @Override
                    public String getHash() {
                        return "Skin:" + hash;
                    }
                }, MinecraftProfileTexture.Type.SKIN, (type, location, texture) -> RenderSystem.recordRenderCall(() -> {
                    float v = getVFromTexture(location);
                    minecraft.execute(() -> CACHE.put(uuid, Pair.of(location, v)));
                }));
            }).exceptionally(throwable -> {
                throwable.printStackTrace();
                return null;
            });
            return Pair.of(DefaultPlayerSkin.m_118627_(uuid), 0.125F);
        });
        drawFace(graphics, x, y, width, height, pair.getRight(), pair.getLeft());
    }

    public static void drawFace(GuiGraphics graphics, float x, float y, float size, AbstractClientPlayer p) {
        drawFace(graphics, x, y, size, size, p);
    }

    /**
     * getVFromTexture needs the GL context, so a call made off the render thread is queued and
     * drawn later on that thread.
     */
    public static void drawFace(GuiGraphics graphics, float x, float y, float width, float height, AbstractClientPlayer p) {
        ResourceLocation texture = p.m_108560_();
        if (!RenderSystem.isOnRenderThread()) {
            RenderSystem.recordRenderCall(() -> drawFace(graphics, x, y, width, height, getVFromTexture(texture), texture));
        } else {
            drawFace(graphics, x, y, width, height, getVFromTexture(texture), texture);
        }
    }

    public static void drawFace(GuiGraphics graphics, float x, float y, float size, float v, ResourceLocation location) {
        drawFace(graphics, x, y, size, size, v, location);
    }

    /**
     * Samples the face region: U 0.125..0.25 and V v..2v. On a square skin, v = 0.125 gives texels
     * 8..16 of 64 in both axes. On a 64x32 skin, v = 0.25 gives texels 8..16 of 32 vertically.
     */
    public static void drawFace(GuiGraphics graphics, float x, float y, float width, float height, float v, ResourceLocation location) {
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        GlStateManager._enableBlend();
        // Uses standard alpha blending for color and keeps only the source alpha, so transparent
        // skin pixels stay see-through.
        GlStateManager._blendFuncSeparate(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA, GL11.GL_ONE, GL11.GL_ZERO);
        setShaderTexture(location);
        Matrix4f matrix4f = graphics.m_280168_().m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix4f, x + 0.0F, y + height, 0.0F).m_7421_(0.125F, v * 2).m_5752_();
        builder.m_252986_(matrix4f, x + width, y + height, 0.0F).m_7421_(0.25F, v * 2).m_5752_();
        builder.m_252986_(matrix4f, x + width, y + 0.0F, 0.0F).m_7421_(0.25F, v).m_5752_();
        builder.m_252986_(matrix4f, x + 0.0F, y + 0.0F, 0.0F).m_7421_(0.125F, v).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
        stack.m_85849_();
    }

    public static void drawRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int color) {
        drawRectRound(graphics, x, y, width, height, round, color, 32);
    }

    /**
     * The angle step is 90 degrees / segments. With the default 32, each corner gets 32 steps of
     * 2.8125 degrees.
     */
    public static void drawRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int color, int segments) {
        drawRoundFan(graphics, x, y, width, height, round, Math.toRadians(90.0 / segments), color, color, color, color);
    }

    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int fc, int sc) {
        drawGradRectRound(graphics, x, y, width, height, round, fc, sc, 32);
    }

    /**
     * Uses fc for both left corners and sc for both right corners, so the gradient runs
     * horizontally.
     */
    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int fc, int sc, int segments) {
        drawGradRectRound(graphics, x, y, width, height, round, fc, fc, sc, sc, segments);
    }

    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int fc, int sc, boolean mirror) {
        drawGradRectRound(graphics, x, y, width, height, round, fc, sc, mirror, 32);
    }

    /**
     * Picks two intermediate colors at fractions s and 1 - s between fc and sc, where s depends on
     * the aspect ratio. For width 100 and height 50, s = 0.5, so both colors are the midpoint.
     * mirror decides which corners get fc and sc and which get the mixed colors.
     */
    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int fc, int sc, boolean mirror, int segments) {
        float s = (float) (width < height ? 1.0D - width / height : height / width);
        int fa = fc >> 24 & 0xFF;
        int fr = fc >> 16 & 0xFF;
        int fg = fc >> 8 & 0xFF;
        int fb = fc & 0xFF;
        int da = (sc >> 24 & 0xFF) - fa;
        int dr = (sc >> 16 & 0xFF) - fr;
        int dg = (sc >> 8 & 0xFF) - fg;
        int db = (sc & 0xFF) - fb;
        int c1 = mixColor(fa, fr, fg, fb, da, dr, dg, db, s);
        int c2 = mixColor(fa, fr, fg, fb, da, dr, dg, db, 1.0F - s);
        if (mirror) {
            drawGradRectRound(graphics, x, y, width, height, round, c1, fc, sc, c2, segments);
        } else {
            drawGradRectRound(graphics, x, y, width, height, round, fc, c1, c2, sc, segments);
        }
    }

    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int lt, int lb, int rt, int rb) {
        drawGradRectRound(graphics, x, y, width, height, round, lt, lb, rt, rb, 32);
    }

    public static void drawGradRectRound(GuiGraphics graphics, double x, double y, double width, double height, double round, int lt, int lb, int rt, int rb, int segments) {
        // The step here is PI / segments, that is 180 degrees / segments. With 32 segments each
        // corner gets 16 steps of 5.625 degrees, half as many as drawRectRound.
        drawRoundFan(graphics, x, y, width, height, round, Math.PI / segments, lt, lb, rt, rb);
    }

    /**
     * Builds a single triangle fan from four corner arcs around centers inset by round. The arcs
     * run from the top-right corner through top-left and bottom-left to bottom-right. Each arc
     * takes its corner's color, and the fan's first vertex (right edge, y = round) acts as the
     * hub.
     */
    private static void drawRoundFan(GuiGraphics graphics, double x, double y, double width, double height, double round, double step, int lt, int lb, int rt, int rb) {
        PoseStack stack = graphics.m_280168_();
        stack.m_85836_();
        stack.m_85837_(x, y, 0.0);
        GlStateManager._enableBlend();
        // Uses a position-color shader, which matches the vertex format chosen below.
        RenderSystem.setShader(GameRenderer::m_172811_);
        Matrix4f matrix4f = stack.m_85850_().m_252922_();
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        glCycle(builder, matrix4f, rt, width - round, round, round, step, 360, 270);
        glCycle(builder, matrix4f, lt, round, round, round, step, 270, 180);
        glCycle(builder, matrix4f, lb, round, height - round, round, step, 180, 90);
        glCycle(builder, matrix4f, rb, width - round, height - round, round, step, 90, 0);
        BufferUploader.m_231202_(builder.m_231175_());
        stack.m_85849_();
    }

    /**
     * Adds a fraction v of each channel delta to the start channel, truncating each product, and
     * packs the result as ARGB. For example, a red start of 0x20, a delta of 0x40 and v 0.5 give
     * 0x40. Results are not clamped.
     */
    private static int mixColor(int fa, int fr, int fg, int fb, int da, int dr, int dg, int db, float v) {
        return (fa + (int) (da * v)) << 24 | (fr + (int) (dr * v)) << 16 | (fg + (int) (dg * v)) << 8 | fb + (int) (db * v);
    }

    /**
     * Emits arc vertices from startAngle down to endAngle, in degrees, around (x, y) with radius
     * round. In screen space y points down, so 270 degrees is straight up.
     */
    private static void glCycle(BufferBuilder builder, Matrix4f matrix4f, int color, double x, double y, double round, double step, int startAngle, int endAngle) {
        double startRadians = Math.toRadians(startAngle), endRadians = Math.toRadians(endAngle);
        // Stopping half a step past the end lets the end angle itself be emitted despite
        // floating-point drift. From 360 to 270 in steps of 2.8125 this gives 33 vertices.
        for (double a = startRadians; a > endRadians - step / 2.0D; a -= step) {
            builder.m_252986_(matrix4f, (float) (x + round * Math.cos(a)), (float) (y + round * Math.sin(a)), 0.0F).m_6122_(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >> 24 & 0xFF).m_5752_();
        }
        // Then appends a vertex at the exact end angle, so the arc closes on the corner edge
        // whatever the step.
        builder.m_252986_(matrix4f, (float) (x + round * Math.cos(endRadians)), (float) (y + round * Math.sin(endRadians)), 0.0F).m_6122_(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >> 24 & 0xFF).m_5752_();
    }

    // Non-square (legacy 64x32) skins need the face V coordinates doubled.
    private static float getVFromTexture(ResourceLocation location) {
        // 0.125 is the default for square skins and for any texture that is not an HttpTexture.
        float v = 0.125F;
        AbstractTexture textureObject = minecraft.f_90987_.m_118506_(location);
        if (textureObject instanceof HttpTexture) {
            // Reads the downloaded image size through raw GL, which needs the render thread, then
            // unbinds texture 0 afterwards.
            GlStateManager._bindTexture(textureObject.m_117963_());
            int imageWidth = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_WIDTH);
            int imageHeight = GL11.glGetTexLevelParameteri(GL11.GL_TEXTURE_2D, 0, GL11.GL_TEXTURE_HEIGHT);
            if (imageHeight != imageWidth) {
                v = 0.25F;
            }
            GlStateManager._bindTexture(0);
        }
        return v;
    }

    /**
     * A string that is not a valid URI is caught here, printed, and nothing is opened.
     */
    public static void browse(String url) {
        try {
            browse(new URI(url));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the URI to the platform's opener. Any Throwable it throws is printed and not rethrown.
     */
    public static void browse(URI url) {
        try {
            Util.m_137581_().m_137648_(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
