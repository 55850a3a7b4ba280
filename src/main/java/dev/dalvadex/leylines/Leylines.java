/*
 * Mod entry point: the loader builds this class with the mod event bus, and the constructor
 * attaches setup listeners, hands the bus to each registry holder and registers the server config.
 * Common setup then adds the overworld biome region to TerraBlender. Payload registration declares
 * two packets that clients send to the server and one that the server sends to clients, all under
 * protocol version "1".
 */
package dev.dalvadex.leylines;

import com.mojang.logging.LogUtils;

import dev.dalvadex.leylines.config.LeylinesConfig;
import dev.dalvadex.leylines.network.AimIntentPacket;
import dev.dalvadex.leylines.network.ArcaneChargeSyncPacket;
import dev.dalvadex.leylines.network.BlinkIntentPacket;
import dev.dalvadex.leylines.registry.LeyAttributeRegistry;
import dev.dalvadex.leylines.registry.LeySchoolRegistry;
import dev.dalvadex.leylines.registry.LeySpellRegistry;
import dev.dalvadex.leylines.registry.ModAttachments;
import dev.dalvadex.leylines.registry.ModBlockEntities;
import dev.dalvadex.leylines.registry.ModBlocks;
import dev.dalvadex.leylines.registry.ModCreativeTabs;
import dev.dalvadex.leylines.registry.ModCriteria;
import dev.dalvadex.leylines.registry.ModEffects;
import dev.dalvadex.leylines.registry.ModEntities;
import dev.dalvadex.leylines.registry.ModItems;
import dev.dalvadex.leylines.registry.ModParticles;
import dev.dalvadex.leylines.registry.ModSounds;
import dev.dalvadex.leylines.worldgen.CrimsonThicketRegion;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;

import terrablender.api.Regions;

@Mod(Leylines.MODID)
public class Leylines {
    public static final String MODID = "leylines";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Registration has to happen in the constructor, because the listeners and deferred registers
     * must be on the bus before the loader fires the registry and setup events.
     */
    public Leylines(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerPayloads);

        ModCriteria.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModSounds.register(modEventBus);
        ModParticles.register(modEventBus);
        ModEffects.register(modEventBus);
        ModAttachments.register(modEventBus);
        LeyAttributeRegistry.register(modEventBus);
        LeySchoolRegistry.register(modEventBus);
        LeySpellRegistry.register(modEventBus);

        // A SERVER config is loaded per world when the server starts, so its values are not
        // available during this constructor or common setup.
        modContainer.registerConfig(ModConfig.Type.SERVER,
                LeylinesConfig.SPEC);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers the call to the main thread after parallel setup, so region
        // registration does not run concurrently with other mods' setup. The trailing 1 is the
        // weight passed to the region constructor.
        event.enqueueWork(() -> Regions.register(new CrimsonThicketRegion(
                ResourceLocation.fromNamespaceAndPath(MODID, "overworld"), 1)));
        LOGGER.info("Leylines common setup complete");
    }

    private void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Clients and servers must both report version "1" for this namespace, so changing the
        // string makes mismatched peers refuse the channel.
        var registrar = event.registrar(MODID).versioned("1");
        // Blink and aim packets only travel client to server; their handlers run on the receiving
        // server.
        registrar.playToServer(BlinkIntentPacket.TYPE, BlinkIntentPacket.STREAM_CODEC,
                BlinkIntentPacket::handle);
        registrar.playToServer(AimIntentPacket.TYPE, AimIntentPacket.STREAM_CODEC,
                AimIntentPacket::handle);
        // The charge count travels only from server to client, matching the sync calls in
        // ArcaneCharges.
        registrar.playToClient(ArcaneChargeSyncPacket.TYPE, ArcaneChargeSyncPacket.STREAM_CODEC,
                ArcaneChargeSyncPacket::handle);
    }
}
