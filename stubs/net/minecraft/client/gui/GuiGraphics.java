// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics: only the members this mod calls.
// Text, items, tooltips and scissors are recorded as Calls (with the pose at the time); blits also
// build real quads, which end up in BufferUploader.DRAWS.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.joml.Matrix4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose;
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissors = new ArrayDeque<>();
    private final List<Call> calls = new ArrayList<>();

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.pose = new PoseStack();
        this.bufferSource = bufferSource;
    }

    // Plain stand-in constructor: the game's instance and a fresh buffer source.
    public GuiGraphics() {
        this(Minecraft.m_91087_(), MultiBufferSource.m_109898_(new BufferBuilder(256)));
    }

    /** One recorded call: the method's plain name, its arguments and a copy of the pose matrix when it was made. */
    public record Call(String name, List<Object> args, Matrix4f pose) {
    }

    // Plain stand-in members (not in Minecraft): what was recorded, in order.
    public List<Call> getCalls() {
        return Collections.unmodifiableList(calls);
    }

    public List<Call> getCalls(String name) {
        return calls.stream().filter(call -> call.name().equals(name)).toList();
    }

    private void record(String name, Object... args) {
        calls.add(new Call(name, java.util.Arrays.asList(args), new Matrix4f(pose.m_85850_().m_252922_())));
    }

    // pose
    public PoseStack m_280168_() {
        return pose;
    }

    // bufferSource
    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    // flush
    public void m_280262_() {
        bufferSource.m_109911_();
    }

    // setColor
    public void m_280246_(float red, float green, float blue, float alpha) {
        m_280262_();
        RenderSystem.setShaderColor(red, green, blue, alpha);
        record("setColor", red, green, blue, alpha);
    }

    // enableScissor(x1, y1, x2, y2)
    public void m_280588_(int x1, int y1, int x2, int y2) {
        m_280262_();
        scissors.push(new int[]{x1, y1, x2, y2});
        record("enableScissor", x1, y1, x2, y2);
    }

    // drawString(font, text, x, y, color, shadow): the x after the text
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) {
            return 0;
        }
        record("drawString", text, x, y, color, shadow);
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }

    // drawString(font, component, x, y, color): with shadow
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    // drawString(font, component, x, y, color, shadow)
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    // renderItem(stack, x, y)
    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            record("renderItem", stack, x, y);
        }
    }

    // blit(texture, x, y, u, v, width, height) on a 256x256 texture
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    // blit(texture, x, y, u, v, width, height, textureWidth, textureHeight)
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        record("blit", texture, x, y, u, v, width, height, textureWidth, textureHeight);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShader(GameRenderer::m_172817_);
        Matrix4f matrix = pose.m_85850_().m_252922_();
        float u0 = u / textureWidth, u1 = (u + width) / textureWidth;
        float v0 = v / textureHeight, v1 = (v + height) / textureHeight;
        BufferBuilder builder = Tesselator.m_85913_().m_85915_();
        builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        builder.m_252986_(matrix, x, y, 0.0F).m_7421_(u0, v0).m_5752_();
        builder.m_252986_(matrix, x, y + height, 0.0F).m_7421_(u0, v1).m_5752_();
        builder.m_252986_(matrix, x + width, y + height, 0.0F).m_7421_(u1, v1).m_5752_();
        builder.m_252986_(matrix, x + width, y, 0.0F).m_7421_(u1, v0).m_5752_();
        BufferUploader.m_231202_(builder.m_231175_());
    }

    // renderTooltip(font, stack, x, y): the stack's tooltip lines
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        TooltipFlag flag = minecraft.f_91066_.f_92125_ ? TooltipFlag.f_256730_ : TooltipFlag.f_256752_;
        m_280666_(font, stack.m_41651_(minecraft.f_91074_, flag), x, y);
    }

    // renderComponentTooltip(font, lines, x, y)
    public void m_280666_(Font font, List<Component> lines, int x, int y) {
        List<String> text = new ArrayList<>();
        for (Component line : lines) {
            text.add(line.getString());
        }
        recordTooltip(text, x, y);
    }

    private void recordTooltip(List<String> lines, int x, int y) {
        if (!lines.isEmpty()) {
            record("renderTooltip", List.copyOf(lines), x, y);
        }
    }
}
