// Stand-in for NeoForge's EntityRenderersEvent: builds each registered renderer once and keeps it.
package net.neoforged.neoforge.client.event;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

/**
 * Both register methods build the renderer at once from a bare context and keep that one instance,
 * whereas NeoForge records the provider and builds renderers on resource reload.
 */
public abstract class EntityRenderersEvent extends Event {
    public static class RegisterRenderers extends EntityRenderersEvent {
        public static final Map<EntityType<?>, EntityRenderer<?>> ENTITIES = new HashMap<>();
        public static final Map<BlockEntityType<?>, BlockEntityRenderer<?>> BLOCK_ENTITIES = new HashMap<>();

        public <T extends Entity> void registerEntityRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
            ENTITIES.put(type, provider.create(new EntityRendererProvider.Context()));
        }

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type,
                BlockEntityRendererProvider<T> provider) {
            BLOCK_ENTITIES.put(type, provider.create(new BlockEntityRendererProvider.Context()));
        }
    }
}
