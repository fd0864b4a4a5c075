package brain.gravityexpansion.config.event;

/**
 * Fired when loading config files is complete
 */
public class LoadedConfigEvent {
}
