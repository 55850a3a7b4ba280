/*
 * Defines the top pillar block. Its block state carries one CHARGED flag, and it owns a
 * LeylinePillarBlockEntity, which newBlockEntity creates for each placed block. On the server,
 * getTicker hands the game a lambda that forwards every tick to
 * LeylinePillarBlockEntity.serverTick. That static method is where the charge logic and any change
 * to CHARGED happen. The block class itself holds no state beyond the property.
 */
package dev.dalvadex.leylines.block;

import dev.dalvadex.leylines.blockentity.LeylinePillarBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

import org.jetbrains.annotations.Nullable;

/**
 * The interactive top block of a leyline pillar. CHARGED is set by the block entity while the
 * pillar holds charges.
 */
public class LeylinePillarBlock extends Block implements EntityBlock {
    public static final BooleanProperty CHARGED = BooleanProperty.create("charged");

    public LeylinePillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The Block constructor runs createBlockStateDefinition inside super(properties), so
        // CHARGED is already part of stateDefinition here and the default state starts uncharged.
        this.registerDefaultState(this.stateDefinition.any().setValue(CHARGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this line CHARGED would not belong to the state definition, and every
        // setValue(CHARGED, ...) call would fail.
        builder.add(CHARGED);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new LeylinePillarBlockEntity(pos, state);
    }

    /**
     * Only the server ticks the pillar; clients get its state through block entity updates.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide) {
            return null;
        }
        // The game may call this ticker for whatever block entity sits at this block, so the
        // instanceof check guards the hand-off before serverTick is called.
        return (tickLevel, pos, tickState, blockEntity) -> {
            if (blockEntity instanceof LeylinePillarBlockEntity pillar) {
                LeylinePillarBlockEntity.serverTick(tickLevel, pos, tickState, pillar);
            }
        };
    }
}
