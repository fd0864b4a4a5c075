package brain.gravityexpansion.helper.guis.elements;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;

import org.lwjgl.opengl.GL11;

/**
 * This tag is use to allow gui in extends their elements without needed to extends our GUI class.
 */
public interface IGuiElement {

    /**
     * Handle mouse click: Same as mouse click event but with the mouse position according to this element position.
     */
    default void onMouseClicked(int mouseX, int mouseY, int mouseButton) {}

    /**
     * Get hover tips of the element
     *
     * @param info list to add the tips to render to
     */
    default void getHoverInfo(int mouseX, int mouseY, List<String> info){}

    /**
     * Allow to draw background, foreground or more for an element
     *
     * @param mouseX           mouse position
     * @param mouseY           mouse position
     * @param partialTicks the partial ticks
     */
    default void draw(int mouseX, int mouseY, float partialTicks) {}

    /**
     * Allow to draw custom text
     */
    default void drawText(int mouseX, int mouseY){}

    /**
     * Check if mouse is hover
     *
     * @param mouseX Mouse position
     * @param mouseY Mouse position
     * @return true for hovering
     */
    default boolean isHover(int mouseX, int mouseY) {
        // Elements with no hit area of their own never report hover.
        return false;
    }

    /**
     * Handle a key press and return if the event was used
     *
     * @return true for using event
     */
    default boolean handleKeyboard(char enteredChar, int pressedButton) {
        // Returning false leaves the key to the other listeners.
        return false;
    }

    /**
     * Use to get in all element system Mc instance
     *
     * @return mc instance
     */
    default Minecraft mc() {
        return Minecraft.func_71410_x();
    }

    /**
     * Use to get the x position of the element
     */
    int getX();
    /**
     * Use to get the y position of the element
     */
    int getY();

    /**
     * Update position.
     */
    IGuiElement setPos(int x, int y);


    /**
     * To get the related gui instance
     */
    default Gui getGui() {
        // The default casts this, so implementers that are not a Gui get a ClassCastException here
        // and in drawTexturedModalRect.
        return (Gui) this;
    }

    boolean isVisible();

    void setVisible(boolean visible);

    @FunctionalInterface
    interface MouseEvent {

        void onClick(int mouseX, int mouseY, int mouseButton);
    }

    @FunctionalInterface
    interface KeyboardEvent {
        /**
         * Handle a key pressed
         *
         * @return true if the key use is used to stopped normal keyboard listener event
         */
        boolean onKeyPress(char enteredChar, int pressedButton);
    }

    @FunctionalInterface
    interface HoverTipsEvent {
        /**
         * Argument order differs from getHoverInfo: the list comes first here.
         */
        void getHoverTips(List<String> info, int mouseX, int mouseY);
    }


    /**
     * Draws a textured rectangle at the stored z-value. Args: x, y, u, v, width, height
     * Let you set custom width/height the rectangle and the window pos <-> texture translation will be automatically calculated
     */
    default void drawTexturedModalRect(double x, double y, double textureX, double textureY, double width, double height, double textureWidth, double textureHeight) {
        // Reads the depth from getGui, so the cast rule above applies.
        float zLevel = getGui().field_73735_i;
        // Texture coordinates are divided by 256 whatever the real texture size, so they are
        // pixels of a 256-wide texture: textureX 128 maps to 0.5.
        float scale = 1 / 256f;
        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181707_g);
        // Each corner pairs with the matching texture corner; width and textureWidth are
        // independent, so width 100 over textureWidth 50 stretches the region to double.
        buffer.func_181662_b(x            , y + height, zLevel).func_187315_a(textureX * scale            , (textureY + textureHeight) * scale).func_181675_d();
        buffer.func_181662_b(x + width, y + height, zLevel).func_187315_a((textureX + textureWidth) * scale, (textureY + textureHeight) * scale).func_181675_d();
        buffer.func_181662_b(x + width, y            , zLevel).func_187315_a((textureX + textureWidth) * scale, textureY * scale).func_181675_d();
        buffer.func_181662_b(x            , y            , zLevel).func_187315_a(textureX * scale            , textureY * scale).func_181675_d();
        tessellator.func_78381_a();
    }

}
