/*
 * Registers a single worldgen feature, built from LeylinePillarFeature with the no-config codec,
 * in a deferred registry under the leylines namespace. The holder only resolves once register(bus)
 * has attached that registry to an event bus.
 */
package dev.dalvadex.leylines.registry;

import dev.dalvadex.leylines.worldgen.LeylinePillarFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers the {@code leylines:leyline_pillar} worldgen feature. */
public final class ModFeatures
{
	public static final DeferredRegister<Feature<?>> FEATURES =
		DeferredRegister.create(Registries.FEATURE, "leylines");

	/**
	 * The supplier is deferred, so the feature object is built when the registry fires rather than
	 * when this class loads.
	 */
	public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> LEYLINE_PILLAR =
		FEATURES.register("leyline_pillar",
			() -> new LeylinePillarFeature(NoneFeatureConfiguration.CODEC));

	private ModFeatures() {}

	public static void register(IEventBus bus)
	{
		FEATURES.register(bus);
	}
}
