/*
 * Adds a boolean active flag to machine block states, alongside MachineBlock's optional facing,
 * with static helpers to read or change that flag at a position.
 */
package brain.gravityexpansion.helper.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.NotNull;

// BlockState controller
public abstract class ActiveBlock<T extends BlockEntity> extends MachineBlock<T> {

    private static final BooleanProperty ACTIVE = BooleanProperty.m_61465_("active");

    public ActiveBlock () {
        this(Properties.m_284310_());
    }
    public ActiveBlock (Properties properties) {
        super(properties);

        // Builds on the default state the parent constructor registered, so a facing default set
        // there is kept and active starts out false.
        m_49959_(m_49966_().m_61124_(ACTIVE, false));
    }

    @Override
    protected void m_7926_(StateDefinition.@NotNull Builder<Block, BlockState> builder) {
        super.m_7926_(builder);
        builder.m_61104_(ACTIVE);
    }

    public static boolean isActive (Level level, BlockPos pos) {
        return isActive(level.m_8055_(pos));
    }
    public static boolean isActive (BlockState state) {
        // The property check runs first, so a state lacking ACTIVE counts as inactive.
        return state.m_61138_(ACTIVE) && state.m_61143_(ACTIVE);
    }
    public static void setActive (Level level, BlockPos pos, boolean active) {
        setActive(level, pos, level.m_8055_(pos), active);
    }
    public static void setActive (Level level, BlockPos pos, BlockState oldState, boolean active) {
        // Skips the write for states without ACTIVE or already holding the requested value, which
        // avoids a redundant state update.
        if (!oldState.m_61138_(ACTIVE) || isActive(oldState) == active) return;

        level.m_46597_(pos, oldState.m_61124_(ACTIVE, active));
    }
}
