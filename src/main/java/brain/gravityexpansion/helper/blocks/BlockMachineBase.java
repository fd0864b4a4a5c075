/*
 * A base block that may create a block entity and may carry one facing property, chosen by the
 * RotateType that getRotationType returns. The constructor sets that property to NORTH in the
 * default state, m_7926_ adds the same property to the state builder, and m_5573_ fills it in from
 * the placement context. m_6227_ opens a screen when the block entity at the clicked position is a
 * MenuProvider, and getRotation reads the stored direction back from the world.
 */
package brain.gravityexpansion.helper.blocks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BlockMachineBase<T extends BlockEntity> extends Block implements EntityBlock {

    /**
     * Only resolved inside m_142194_. When it is null, the block never creates a block entity.
     */
    @Nullable
    private final Supplier<BlockEntityType<T>> blockEntityType;
    /**
     * Null for NO_ROTATE, in which case placement and getRotation skip all direction handling.
     */
    @Nullable
    private final DirectionProperty facing;

    /**
     * Uses m_284310_ properties and no block entity type.
     */
    public BlockMachineBase() {
        this(BlockBehaviour.Properties.m_284310_());
    }

    public BlockMachineBase(BlockBehaviour.Properties properties) {
        this(null, properties);
    }

    /**
     * Every constructor ends here, and the given properties always pass through m_60918_ with
     * SoundType.f_56743_.
     */
    public BlockMachineBase(@Nullable Supplier<BlockEntityType<T>> blockEntityType, BlockBehaviour.Properties properties) {
        super(properties.m_60918_(SoundType.f_56743_));
        this.blockEntityType = blockEntityType;
        this.facing = getRotationType().property;

        // Only done when a property exists, since m_61124_ can only set a property the state
        // definition contains.
        if (facing != null) {
            this.m_49959_(this.m_49966_().m_61124_(facing, Direction.NORTH));
        }
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(@NotNull BlockPos blockPos, @NotNull BlockState state) {
        // The supplier is called on each creation rather than at construction, so it may return a
        // type registered after this block.
        return blockEntityType == null ? null : blockEntityType.get().m_155264_(blockPos, state);
    }

    @Override
    protected void m_7926_(StateDefinition.@NotNull Builder<Block, BlockState> builder) {
        // This reads getRotationType() rather than the facing field, which is only assigned after
        // super(...) returns. getRotationType must give the same result here and in the
        // constructor, or facing would name a property the state lacks.
        if (getRotationType().property != null) {
            builder.m_61104_(getRotationType().property);
        }
    }

    @Nullable
    @Override
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        // Without a facing property, the parent's placement state is returned unchanged.
        if (this.facing == null) {
            return super.m_5573_(context);
        }

        Direction direction;
        // For the horizontal property (YAW_ROTATE), the direction is context.m_8125_() passed
        // through m_122427_. For any other property (FULL_ROTATE), it is context.m_43719_() as is.
        if (this.facing == BlockStateProperties.f_61374_) {
            direction = context.m_8125_().m_122427_();
        } else {
            direction = context.m_43719_();
        }
        return this.m_49966_().m_61124_(this.facing, direction);
    }

    /**
     * Subclasses override this to add rotation. The base value adds no property.
     */
    @NotNull
    protected RotateType getRotationType() {
        return RotateType.NO_ROTATE;
    }

    /**
     * Returns false for every argument.
     */
    public boolean isValidSpawn(BlockState pState, BlockGetter pLevel, BlockPos pPos, SpawnPlacements.Type pType, EntityType<?> pEntityType) {
        return false;
    }

    /**
     * There are three modes, each tied to the DirectionProperty it adds, or to null for none.
     */
    public enum RotateType {
        NO_ROTATE(null),
        YAW_ROTATE(BlockStateProperties.f_61374_),
        FULL_ROTATE(BlockStateProperties.f_61372_);

        final DirectionProperty property;

        RotateType(DirectionProperty property) {
            this.property = property;
        }
    }

    @Override
    @NotNull
    public InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level, @NotNull BlockPos blockPos, @NotNull Player player, @NotNull InteractionHand hand, @NotNull BlockHitResult hitResult) {
        // When player.m_6144_() is true, the block passes without looking for a menu.
        if (player.m_6144_()) {
            return InteractionResult.PASS;
        } else {
            // The position overload of NetworkHooks.openScreen sends the block position along, and
            // MenuBase's buffer constructor reads it back to find the same block entity.
            if (level.m_7702_(blockPos) instanceof MenuProvider menuProvider) {
                // Only a server player gets a screen opened. A client player still receives the
                // result below.
                if (player instanceof ServerPlayer serverPlayer) {
                    NetworkHooks.openScreen(serverPlayer, menuProvider, blockPos);
                }
                // The result depends on level.f_46443_ through m_19078_, so each side returns its
                // own result for the same click.
                return InteractionResult.m_19078_(level.f_46443_);
            }
        }
        return InteractionResult.PASS;
    }

    @Nullable
    public Direction getRotation(LevelAccessor level, BlockPos pos) {
        if (facing == null) {
            return null;
        } else {
            // The state is read live from the level, so pos may hold another block. That case
            // returns null when the state lacks this facing property.
            BlockState blockState = level.m_8055_(pos);
            return blockState.m_61138_(facing) ? blockState.m_61143_(facing) : null;
        }
    }

}
