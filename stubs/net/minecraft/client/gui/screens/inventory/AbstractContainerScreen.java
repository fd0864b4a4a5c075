// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.screens.inventory.AbstractContainerScreen: only the members this mod calls.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.systems.RenderSystem;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    public static final int KEY_INVENTORY = 69;

    // imageWidth / imageHeight
    protected int f_97726_ = 176;
    protected int f_97727_ = 166;
    // titleLabelX / titleLabelY / inventoryLabelX / inventoryLabelY
    protected int f_97728_ = 8;
    protected int f_97729_ = 6;
    protected int f_97730_ = 8;
    protected int f_97731_;
    // menu
    protected final T f_97732_;
    // playerInventoryTitle
    protected final Component f_169604_;
    // hoveredSlot
    @Nullable
    protected Slot f_97734_;
    // leftPos / topPos
    protected int f_97735_;
    protected int f_97736_;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    public T m_6262_() {
        return f_97732_;
    }

    // init: centres the image
    @Override
    protected void m_7856_() {
        this.f_97735_ = (f_96543_ - f_97726_) / 2;
        this.f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    // render: background, widgets, then (at leftPos/topPos) the slots' items and the labels; the slot under the mouse is kept
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Unlike Minecraft, this stub draws no slot highlight and no carried item, and it draws
        // and tests for hovering every slot whether or not it is active.
        m_7286_(graphics, partialTick, mouseX, mouseY);
        RenderSystem.disableDepthTest();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_97735_, f_97736_, 0.0F);
        f_97734_ = null;
        for (Slot slot : f_97732_.f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (!stack.m_41619_()) {
                graphics.m_280480_(stack, slot.f_40220_, slot.f_40221_);
            }
            if (isHovering(slot, mouseX, mouseY)) {
                f_97734_ = slot;
            }
        }
        m_280003_(graphics, mouseX, mouseY);
        graphics.m_280168_().m_85849_();
        RenderSystem.enableDepthTest();
    }

    // renderBg
    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY);

    // renderLabels
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    // renderTooltip: the hovered slot's item, when nothing is carried
    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) {
        if (f_97732_.m_142621_().m_41619_() && f_97734_ != null && f_97734_.m_6657_()) {
            graphics.m_280153_(f_96547_, f_97734_.m_7993_(), mouseX, mouseY);
        }
    }

    private boolean isHovering(Slot slot, double mouseX, double mouseY) {
        double x = mouseX - f_97735_;
        double y = mouseY - f_97736_;
        return x >= slot.f_40220_ - 1 && x < slot.f_40220_ + 16 + 1 && y >= slot.f_40221_ - 1 && y < slot.f_40221_ + 16 + 1;
    }

    @Nullable
    private Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : f_97732_.f_38839_) {
            if (isHovering(slot, mouseX, mouseY)) {
                return slot;
            }
        }
        return null;
    }

    // mouseClicked: widgets first; else a click on a slot is a PICKUP click of the client's menu
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (super.m_6375_(mouseX, mouseY, button)) {
            return true;
        }
        Slot slot = findSlot(mouseX, mouseY);
        if (slot != null && f_96541_ != null && f_96541_.f_91074_ != null) {
            // Minecraft sends the click through the game mode to the server and can choose
            // quick-move, swap or throw; this stub applies only a PICKUP click, straight to the
            // client's menu.
            f_97732_.m_150399_(f_97732_.f_38839_.indexOf(slot), button, ClickType.PICKUP, f_96541_.f_91074_);
            return true;
        }
        return false;
    }

    // keyPressed: Escape or the inventory key (E) closes
    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (super.m_7933_(keyCode, scanCode, modifiers)) {
            return true;
        }
        // Minecraft matches the player's inventory key binding here; this stub compares against a
        // fixed key code.
        if (keyCode == KEY_INVENTORY) {
            m_7379_();
            return true;
        }
        return false;
    }

    // removed: the menu is told the player left it
    @Override
    public void m_7861_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null) {
            f_97732_.m_6877_(f_96541_.f_91074_);
        }
    }
}
