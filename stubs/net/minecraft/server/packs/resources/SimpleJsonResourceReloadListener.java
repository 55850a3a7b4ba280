// Stand-in for Minecraft's SimpleJsonResourceReloadListener: hands apply the JSON files of its folder.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

public abstract class SimpleJsonResourceReloadListener {
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.directory = directory;
    }

    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        return resourceManager.listJson(directory);
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> object, ResourceManager resourceManager, ProfilerFiller profiler);

    public void reload(ResourceManager resourceManager) {
        // Both steps run together on the calling thread with null profilers, unlike Minecraft's
        // background preparation.
        apply(prepare(resourceManager, null), resourceManager, null);
    }
}
