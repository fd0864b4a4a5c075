package brain.gravityexpansion.config.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Fired when loading config files is complete
 */
public class LoadedConfigEvent extends Event {
}
