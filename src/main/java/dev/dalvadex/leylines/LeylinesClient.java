/*
 * Client-only entry point, constructed only on the physical client because of the CLIENT dist, so
 * classes used only for rendering stay out of the dedicated server. It registers the entity and
 * block-entity renderers and the particle providers, and sets the render layers for the scarlet
 * aspen sapling and leaves.
 */
package dev.dalvadex.leylines;

import dev.dalvadex.leylines.client.LeyAttendantRenderer;
import dev.dalvadex.leylines.client.LeyLaserRenderer;
import dev.dalvadex.leylines.client.LeyPortalRenderer;
import dev.dalvadex.leylines.client.LeyRiftRenderer;
import dev.dalvadex.leylines.client.LeylinePillarRenderer;
import dev.dalvadex.leylines.registry.ModBlockEntities;
import dev.dalvadex.leylines.registry.ModBlocks;
import dev.dalvadex.leylines.registry.ModEntities;
import dev.dalvadex.leylines.registry.ModParticles;

import net.minecraft.client.particle.FlameParticle;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;

@Mod(value = Leylines.MODID, dist = Dist.CLIENT)
public class LeylinesClient {
    public LeylinesClient(IEventBus modEventBus, ModContainer container) {
        modEventBus.addListener(this::registerRenderers);
        modEventBus.addListener(this::registerParticles);
        modEventBus.addListener(this::clientSetup);
    }

    private void clientSetup(FMLClientSetupEvent event) {
        // setRenderLayer is not safe to call from the parallel setup threads, so the calls are
        // queued onto the main thread. The sapling uses cutout, while the leaves use cutoutMipped
        // so they keep their transparent pixels at a distance.
        event.enqueueWork(() -> {
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SCARLET_ASPEN_SAPLING.get(),
                    RenderType.cutout());
            ItemBlockRenderTypes.setRenderLayer(ModBlocks.SCARLET_ASPEN_LEAVES.get(),
                    RenderType.cutoutMipped());
        });
    }

    private void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The pillar's beam and visuals are drawn by a block-entity renderer, which reads the
        // state the block entity sends in its update tag.
        event.registerBlockEntityRenderer(ModBlockEntities.LEYLINE_PILLAR.get(),
                LeylinePillarRenderer::new);
        event.registerEntityRenderer(ModEntities.LEY_RIFT.get(), LeyRiftRenderer::new);
        event.registerEntityRenderer(ModEntities.LEY_LASER.get(), LeyLaserRenderer::new);
        event.registerEntityRenderer(ModEntities.LEY_PORTAL.get(), LeyPortalRenderer::new);
        // The wild and the summoned elf entity types share one renderer class.
        event.registerEntityRenderer(ModEntities.NIGHTBORN_ELF.get(), LeyAttendantRenderer::new);
        event.registerEntityRenderer(ModEntities.SUMMONED_NIGHTBORN_ELF.get(),
                LeyAttendantRenderer::new);
    }

    private void registerParticles(RegisterParticleProvidersEvent event) {
        // Both particle types reuse the vanilla flame particle behaviour but draw from their own
        // sprite sets, which are loaded from the particle definitions for each id.
        event.registerSpriteSet(ModParticles.LEY_MOTE.get(), FlameParticle.Provider::new);
        event.registerSpriteSet(ModParticles.LEY_CRACK.get(), FlameParticle.Provider::new);
    }
}
