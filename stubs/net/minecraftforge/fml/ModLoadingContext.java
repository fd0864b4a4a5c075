// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext: the mod being loaded.
package net.minecraftforge.fml;

public class ModLoadingContext {

    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModContainer activeContainer;

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public ModContainer getActiveContainer() {
        // Forge falls back to the minecraft container when none is active; this stub throws
        // instead.
        if (activeContainer == null) {
            throw new IllegalStateException("No mod is being loaded");
        }
        return activeContainer;
    }

    public void setActiveContainer(ModContainer container) {
        this.activeContainer = container;
    }
}
