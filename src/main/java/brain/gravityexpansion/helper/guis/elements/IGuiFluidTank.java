package brain.gravityexpansion.helper.guis.elements;

import brain.gravityexpansion.helper.utils.GuiUtils;

import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fluids.Fluid;

/**
 * Show a fluid storage as a progress bar
 */
public interface IGuiFluidTank extends IGuiProgressBar {
    /**
     * Get the stored fluid. null mean the tank is empty
     */
    Fluid getFluid();

    /**
     * Amount of current fluid stored
     */
    int getFluidAmount();

    /**
     * Max fluid amount can be stored
     */
    int getFluidMax();

    @Override
    default void draw(int mouseX, int mouseY, float partialTicks) {
        Fluid fluid = getFluid();
        // An empty tank draws nothing at all.
        if (fluid != null) {
            // This replaces the progress bar drawing, so getBarTexture and the texture bar offsets
            // are not used here.
            GuiUtils.renderGuiTank(0, 0, getWidth(), getHeight(), getFluidMax(), fluid, getFluidAmount(), getGui().field_73735_i, getBarDirection());
        }
    }

    @Override
    default double getProgress() {
        // No fluid gives 0 whatever the amount; 250 of 1000 gives 0.25.
        return getFluid() == null ?
                0 :
                (double) getFluidAmount() / (double) getFluidMax();
    }

    /**
     * Fluid textures come from the block atlas
     */
    @Override
    default ResourceLocation getBarTexture() {
        return TextureMap.field_110575_b;
    }
}
