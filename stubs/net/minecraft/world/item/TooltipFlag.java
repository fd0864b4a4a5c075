// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag: only the members this mod calls.
package net.minecraft.world.item;

public interface TooltipFlag {
    // NORMAL / ADVANCED
    Default f_256752_ = new Default(false, false);
    Default f_256730_ = new Default(true, false);

    // isAdvanced
    boolean m_7050_();

    // isCreative
    boolean m_257552_();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean m_7050_() {
            return advanced;
        }

        @Override
        public boolean m_257552_() {
            return creative;
        }
    }
}
