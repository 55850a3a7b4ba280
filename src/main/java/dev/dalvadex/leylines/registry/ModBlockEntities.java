/*
 * Registers the block entity type for the leyline pillar. It binds LeylinePillarBlockEntity's
 * constructor to the pillar block from ModBlocks, so only that block can host it.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.blockentity.LeylinePillarBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    private ModBlockEntities() {}

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "leylines");

    /**
     * The pillar block is read with get() inside the supplier, so it must already be registered
     * when block entity types are built. build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<LeylinePillarBlockEntity>> LEYLINE_PILLAR =
            BLOCK_ENTITIES.register("leyline_pillar",
                    () -> BlockEntityType.Builder.of(LeylinePillarBlockEntity::new, ModBlocks.LEYLINE_PILLAR.get()).build(null));

    public static void register(IEventBus bus) { BLOCK_ENTITIES.register(bus); }
}
