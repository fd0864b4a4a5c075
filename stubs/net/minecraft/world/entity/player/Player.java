// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Player: only the members this mod calls,
// plus a plain constructor (level, name, uuid) so the launcher and tests can make one.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = new EntityType<>("minecraft:player");

    private final String name;
    private float yRot;
    private final UUID uuid;
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    // containerMenu: the open menu, the player's own inventory menu when none is open
    public AbstractContainerMenu f_36096_;

    public Player(Level level, String name, UUID uuid) {
        super(TYPE, level);
        this.name = name;
        this.uuid = uuid;
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(this.inventory);
        this.f_36096_ = this.inventoryMenu;
    }

    public Player(Level level, GameProfile profile) {
        this(level, profile.getName(), profile.getId());
    }

    // as in 1.20.1: the player stands at the bottom centre of pos
    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        this(level, profile);
        setPos(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        this.yRot = yRot;
    }

    public float getYRot() {
        return yRot;
    }

    public String getPlayerName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Inventory getInventory() {
        return inventory;
    }

    // getItemInHand: the selected hotbar stack, or the offhand stack
    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.offhand;
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            inventory.m_6836_(inventory.selected, stack);
        } else {
            inventory.offhand = stack;
        }
    }

    // closeContainer: the open menu is removed and the inventory menu comes back
    public void closeContainer() {
        if (f_36096_ != inventoryMenu) {
            f_36096_.m_6877_(this);
        }
        f_36096_ = inventoryMenu;
    }
}
