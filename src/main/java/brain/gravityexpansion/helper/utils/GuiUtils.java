package brain.gravityexpansion.helper.utils;

import brain.gravityexpansion.helper.guis.ProgressBarDirection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

import org.lwjgl.opengl.GL11;

@SuppressWarnings("WeakerAccess")
public class GuiUtils {
    public static final ResourceLocation ICONS = new ResourceLocation("helper:textures/gui/icons.png");

    /**
     * Cool method to easy get current zLevel during GUI drawing. * Call it ONLY in draw method *
     *
     * @return current screen zLevel for drawing calls
     */
    public static float getCurrentZLevel() {
        // Returns 0 when no screen is open.
        GuiScreen screen = Minecraft.func_71410_x().field_71462_r;
        return screen == null ? 0 : screen.field_73735_i;
    }

    /**
     * Draw some texture for GUI in specified coords and scale
     *
     * @param x     - x coord
     * @param y     - y coord
     * @param tx    - texture U
     * @param ty    - texture V
     * @param w     - texture width
     * @param h     - texture height
     * @param scale - texture scale-to-real-dimension
     */
    public static void drawTextureScaled(double x, double y, float tx, float ty, float w, float h, float scale) {
        drawTextureScaled(x, y, tx, ty, w, h, scale, getCurrentZLevel());
    }

    /**
     * Draw some texture for GUI in specified coords and scale
     *
     * @param x      - x coord
     * @param y      - y coord
     * @param tx     - texture U
     * @param ty     - texture V
     * @param w      - texture width
     * @param h      - texture height
     * @param scale  - texture scale-to-real-dimension
     * @param zLevel - custom zLevel
     */
    public static void drawTextureScaled(double x, double y, float tx, float ty, float w, float h, float scale, float zLevel) {
        GlStateManager.func_179094_E();
        GlStateManager.func_179152_a(scale, scale, 1);

        // x and y are divided by scale while w and h are not. Example: scale 0.5 turns x 100 into
        // 200.
        x = x / scale;
        y = y / scale;

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);

        // 0.00390625 is 1/256, so u = tx / 256. With tx 64 and w 32 the quad spans u 0.25 to
        // 0.375. Corners run from y + h to y.
        buffer.func_181662_b(x, y + h, zLevel).func_187315_a(tx * 0.00390625F, (ty + h) * 0.00390625F).func_181675_d();
        buffer.func_181662_b(x + w, y + h, zLevel).func_187315_a((tx + w) * 0.00390625F, (ty + h) * 0.00390625F).func_181675_d();
        buffer.func_181662_b(x + w, y, zLevel).func_187315_a((tx + w) * 0.00390625F, ty * 0.00390625F).func_181675_d();
        buffer.func_181662_b(x, y, zLevel).func_187315_a(tx * 0.00390625F, ty * 0.00390625F).func_181675_d();
        tessellator.func_78381_a();

        GlStateManager.func_179121_F();
    }

    /**
     * Fluid tank rendering entry point. * CALL ONLY IN DRAW CALLS *
     *
     * @param x            - x coord
     * @param y            - y coord
     * @param width        - tank width
     * @param height       - tank height
     * @param capacity     - tank capacity
     * @param fluid        - tank fluid
     * @param fluidAmount  - tank fluid amount
     * @param barDirection - progeress bar direction
     */
    public static void renderGuiTank(int x, int y, int width, int height, int capacity, Fluid fluid, int fluidAmount, ProgressBarDirection barDirection) {
        renderGuiTank(x, y, width, height, capacity, fluid, fluidAmount, getCurrentZLevel(), barDirection);
    }

    /**
     * Fluid tank rendering entry point. * CALL ONLY IN DRAW CALLS *
     *
     * @param x            - x coord
     * @param y            - y coord
     * @param width        - tank width
     * @param height       - tank height
     * @param capacity     - tank capacity
     * @param fluid        - tank fluid
     * @param fluidAmount  - tank fluid amount
     * @param zLevel       - base zLevel
     * @param barDirection - progeress bar direction
     */
    public static void renderGuiTank(int x, int y, int width, int height, int capacity, Fluid fluid, int fluidAmount, float zLevel, ProgressBarDirection barDirection) {
        // A null fluid, or a non-positive amount or capacity, returns before any drawing.
        if (fluid == null || fluidAmount <= 0 || capacity <= 0) {
            return;
        }
    }
}
