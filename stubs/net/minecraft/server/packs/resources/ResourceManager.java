// Stand-in for Minecraft's ResourceManager: the JSON files of a data folder, from every namespace on the classpath.
package net.minecraft.server.packs.resources;

import com.google.gson.JsonElement;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    Map<ResourceLocation, JsonElement> listJson(String folder);
}
