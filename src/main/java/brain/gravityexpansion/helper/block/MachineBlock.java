/*
 * Base block for machines backed by a block entity of type T. getRotationType picks an optional
 * facing property, which is registered, defaulted to NORTH and set on placement. Using the block
 * without m_6144_ opens the block entity's menu when that entity is a MenuProvider. The drops are
 * the block item plus whatever addAdditionalDrops adds from the block entity.
 */
package brain.gravityexpansion.helper.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class MachineBlock<T extends BlockEntity> extends Block implements EntityBlock {

    /**
     * Copied from getRotationType in the constructor; null means there is no facing property, and
     * m_5573_ and getRotation check for that first.
     */
    @Nullable
    private final DirectionProperty facing;


    public MachineBlock () {
        this(Properties.m_284310_());
    }
    public MachineBlock (Properties properties) {
        super(properties.m_60918_(SoundType.f_56743_));

        facing = getRotationType().property;

        if (facing != null)
            m_49959_(m_49966_().m_61124_(facing, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.@NotNull Builder<Block, BlockState> builder) {
        // Reads getRotationType rather than facing because this runs while the parent constructor
        // is still executing, before facing is assigned.
        if (getRotationType().property != null)
            builder.m_61104_(getRotationType().property);
    }

    @Nullable
    @Override
    public BlockState m_5573_(@NotNull BlockPlaceContext context) {
        if (facing == null)
            return super.m_5573_(context);

        Direction dir;
        // 수평 회전은 배치 시의 수평 방향 기준, 그 외에는 클릭한 면 기준
        if (facing == BlockStateProperties.f_61374_)
            dir = context.m_8125_().m_122427_();
        else dir = context.m_43719_();
        return m_49966_().m_61124_(facing, dir);
    }

    /** 회전 타입 */
    @NotNull protected RotateType getRotationType () {
        return RotateType.NO_ROTATE;
    }

    @Override
    public boolean isValidSpawn(BlockState state, BlockGetter level, BlockPos pos, SpawnPlacements.Type type, EntityType<?> entityType) {
        return false; // spawn불가 처리
    }

    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState pState, @NotNull Level pLevel, @NotNull BlockPos pPos, @NotNull Player pPlayer, @NotNull InteractionHand pHand, @NotNull BlockHitResult pHit) {
        // Returns PASS before any block-entity lookup, so no menu opens on either side.
        if (pPlayer.m_6144_())
            return InteractionResult.PASS;
        if (pLevel.m_7702_(pPos) instanceof MenuProvider menuProvider) {
            // Only a ServerPlayer opens the screen, with pPos sent along for the menu; a
            // client-side player skips this call but still returns the same sided result below.
            if (pPlayer instanceof ServerPlayer serverPlayer)
                NetworkHooks.openScreen(serverPlayer, menuProvider, pPos);
            return InteractionResult.m_19078_(pLevel.f_46443_);
        }
        return InteractionResult.PASS;
    }

    @Override
    public @NotNull List<ItemStack> m_49635_(@NotNull BlockState blockState, LootParams.@NotNull Builder builder) {
        List<ItemStack> result = new ArrayList<>();
        result.add(new ItemStack(this));
        BlockEntity blockEntity = builder.m_287159_(LootContextParams.f_81462_);
        // When the loot parameters carry no block entity, only the block item is returned.
        if (blockEntity != null)
            //noinspection unchecked
            addAdditionalDrops((T) blockEntity, result);

        return result;
    }
    /**
     * Subclass hook that appends extra drops taken from the machine's block entity; it adds
     * nothing by default.
     */
    protected void addAdditionalDrops(@NotNull T machine, @NotNull List<ItemStack> drops) { }

    @Nullable
    public Direction getRotation (LevelAccessor level, BlockPos pos) {
        // Also returns null when the state at pos lacks facing, which the check below handles.
        if (facing == null) return null;

        BlockState state = level.m_8055_(pos);
        if (state.m_61138_(facing)) {
            return state.m_61143_(facing);
        }
        return null;
    }

    /**
     * Selects the facing property a MachineBlock adds: none, the one m_5573_ treats as horizontal,
     * or the all-direction one.
     */
    public enum RotateType {
        /** 회전 불가 */ NO_ROTATE(null),
        /** 수평 회전 */ YAW_ROTATE(BlockStateProperties.f_61374_),
        /** 전방향 회전 */
        FULL_ROTATE(BlockStateProperties.f_61372_);

        final DirectionProperty property;
        RotateType (DirectionProperty property) {
            this.property = property;
        }
    }
}
