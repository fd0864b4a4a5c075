/*
 * Forge handler that, on each living-entity tick, acts only for the player reference held by
 * Minecraft.m_91087_() and passes zero for all three arguments of m_20334_ when a level check
 * fails.
 */
package brain.gravityexpansion.obf;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class LivingTickHandler {
    // Stops the local player from moving while standing over an unloaded chunk.
    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // The instanceof test guards the casts below, and the identity check skips every other
        // player and mob.
        if (event.getEntity() instanceof Player && event.getEntity() == Minecraft.m_91087_().f_91074_) {
            Level level = ((Player) event.getEntity()).m_9236_();
            if (!level.m_46749_(((Player) event.getEntity()).m_20097_())) {
                ((Player) event.getEntity()).m_20334_(0.0,0.0,0.0);
            }
        }
    }
}
