// Stand-in for Forge's net.minecraftforge.fml.ModList: the ids of the loaded mods.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ModList {

    private static final ModList INSTANCE = new ModList();

    private final Set<String> modIds = new LinkedHashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public synchronized boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }

    public synchronized List<String> getModIds() {
        return new ArrayList<>(modIds);
    }

    /** Stand-in only: marks a mod id as loaded (the launcher, or tests for mods such as "gravitypermission"). */
    public synchronized void addLoadedMod(String modId) {
        modIds.add(modId);
    }

    /** Stand-in only: forgets every loaded mod. */
    public synchronized void clear() {
        modIds.clear();
    }
}
