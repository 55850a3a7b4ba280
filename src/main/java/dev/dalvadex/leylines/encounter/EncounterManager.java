/*
 * Loads encounter definitions from JSON under the "encounters" data folder on each resource reload
 * and keeps them in a static map keyed by resource id. The single instance is registered through
 * NeoForge's reload-listener event. apply decodes each file, drops those that fail or have no
 * waves, then replaces the whole map at once. get and all only read that map, which is empty until
 * the first reload has run.
 */
package dev.dalvadex.leylines.encounter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;

import dev.dalvadex.leylines.Leylines;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.AddReloadListenerEvent;

import org.jetbrains.annotations.Nullable;

@EventBusSubscriber(modid = "leylines")
public final class EncounterManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static final EncounterManager INSTANCE = new EncounterManager();
    /**
     * Swapped for a new map on each reload and never changed in place, so a reader sees either the
     * old set or the new one.
     */
    private static Map<ResourceLocation, EncounterDefinition> ENCOUNTERS = Map.of();

    private EncounterManager() {
        super(GSON, "encounters");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, EncounterDefinition> loaded = new HashMap<>();
        // resultOrPartial logs the error but still yields a partial result when the codec managed
        // to build one, so such a file can still be loaded.
        object.forEach((id, json) -> EncounterDefinition.CODEC.parse(JsonOps.INSTANCE, json)
                .resultOrPartial(error -> Leylines.LOGGER.error("Failed to parse encounter {}: {}", id, error))
                .ifPresent(def -> {
                    if (def.waves().isEmpty()) {
                        Leylines.LOGGER.error("Encounter {} has no waves", id);
                        return;
                    }
                    loaded.put(id, def);
                }));
        // Filled in a local map first so get and all never see a half-built set.
        ENCOUNTERS = Collections.unmodifiableMap(loaded);
        Leylines.LOGGER.info("Loaded {} leyline encounters", ENCOUNTERS.size());
    }

    public static @Nullable EncounterDefinition get(ResourceLocation id) {
        return ENCOUNTERS.get(id);
    }

    public static Map<ResourceLocation, EncounterDefinition> all() {
        return ENCOUNTERS;
    }

    @SubscribeEvent
    public static void onAddReloadListeners(AddReloadListenerEvent event) {
        event.addListener(INSTANCE);
    }
}
