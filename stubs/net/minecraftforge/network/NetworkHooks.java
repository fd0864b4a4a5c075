// Stand-in for Forge's net.minecraftforge.network.NetworkHooks: opening a menu for a server player.
package net.minecraftforge.network;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class NetworkHooks {

    /**
     * Closes the player's open menu and opens the provider's, which becomes the player's containerMenu and reports its
     * changes to the player's client (see ServerPlayer.initMenu).
     */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
        if (player.m_9236_() != null && player.m_9236_().f_46443_) {
            return;
        }
        player.closeContainer();
        int containerId = player.nextContainerCounter();
        AbstractContainerMenu menu = containerSupplier.m_7208_(containerId, player.getInventory(), player);
        if (menu == null) {
            return;
        }
        player.f_36096_ = menu;
        player.initMenu(menu);
    }
}
