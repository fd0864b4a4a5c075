/*
 * Network packet that carries one indexed double to the client, where it is applied to the open
 * menu if that menu is one of two MenuBase types. The buffer constructor must read fields in the
 * same order and widths that write emits.
 */
package brain.gravityexpansion.obf;

import brain.gravityexpansion.helper.containers.MenuBase;
import brain.gravityexpansion.helper.network.BasePacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class MenuValuePacket extends BasePacket {

    private final int slot;
    private final double value;

    public MenuValuePacket(FriendlyByteBuf buffer) {
        slot = buffer.readShort();
        value = buffer.readDouble();
    }

    public MenuValuePacket(int slot, double value) {
        this.slot = slot;
        this.value = value;
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        // The slot goes out as a short, so indices above 32767 wrap; for example, 40000 reads back
        // as -25536.
        buf.writeShort(slot);
        buf.writeDouble(value);
    }


    @Override
    public void executeClient(Minecraft minecraft) {
        // Deferring through minecraft.execute lets the menu be read and changed on the client's
        // main thread.
        minecraft.execute(() -> {
            AbstractContainerMenu menu = minecraft.f_91074_.f_36096_;
            // The two MenuBase classes share a name but come from different packages and take
            // different setter methods; any other menu ignores the packet.
            if (menu instanceof MenuBase<?> base) {
                base.onDoubleSync(slot,value);
            } else if (menu instanceof brain.gravityexpansion.helper.menu.MenuBase<?> base) {
                base.setDoubleValue(slot, value);
            }
        });
    }
}
