/*
 * Per-reload state: the command source, a config map keyed by file then by name, collected
 * messages and the start time.
 */
package brain.gravityexpansion.config.internal;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import net.minecraft.commands.CommandSource;

class ReloadContext {
    final ArrayList<String> messages = new ArrayList<>();
    final CommandSource sender;
    final Map<File, Map<String, ConfigInfo>> configs;
    /**
     * Set once, when the context is constructed.
     */
    final long startTime = System.currentTimeMillis();

    ReloadContext(CommandSource sender, Map<File, Map<String, ConfigInfo>> configs) {
        this.sender = sender;
        this.configs = configs;
    }
}
