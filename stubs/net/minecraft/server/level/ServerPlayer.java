// Stand-in for Minecraft 1.20.1's net.minecraft.server.level.ServerPlayer: a player on the server with its own connection.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundContainerSetSlotPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ServerPlayer extends Player {

    /** connection */
    public ServerGamePacketListenerImpl f_8906_;
    private int containerCounter;

    private final ContainerSynchronizer synchronizer = new ContainerSynchronizer() {
        @Override
        public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
            f_8906_.m_9829_(new ClientboundContainerSetSlotPacket(menu.f_38840_, menu.m_182424_(), slot, stack));
        }

        @Override
        public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
            AbstractContainerMenu clientMenu = clientMenu(menu.f_38840_);
            if (clientMenu != null) {
                clientMenu.setCarried(stack);
            }
        }

        @Override
        public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
            AbstractContainerMenu clientMenu = clientMenu(menu.f_38840_);
            if (clientMenu != null) {
                clientMenu.m_7511_(id, value);
            }
        }
    };

    public ServerPlayer(MinecraftServer server, Level level, GameProfile profile) {
        super(level, profile);
        this.f_8906_ = new ServerGamePacketListenerImpl(server, new Connection(), this);
    }

    public ServerPlayer(MinecraftServer server, Level level, String name, UUID uuid) {
        this(server, level, new GameProfile(uuid, name));
    }

    /** The id of the next menu opened for this player (1 to 100, then again). */
    public int nextContainerCounter() {
        containerCounter = containerCounter % 100 + 1;
        return containerCounter;
    }

    /** Makes the menu report its changes to this player's client: the local player's open menu with the same id. */
    public void initMenu(AbstractContainerMenu menu) {
        menu.setSynchronizer(synchronizer);
    }

    /** The local player's open menu with this id, when the local player is this player. */
    @Nullable
    public AbstractContainerMenu clientMenu(int containerId) {
        Minecraft minecraft = Minecraft.m_91087_();
        Player local = minecraft == null ? null : minecraft.f_91074_;
        if (local == null || !local.getUUID().equals(getUUID()) || local.f_36096_ == null || local.f_36096_.f_38840_ != containerId) {
            return null;
        }
        return local.f_36096_;
    }
}
