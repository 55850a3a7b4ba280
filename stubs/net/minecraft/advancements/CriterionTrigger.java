// Stand-in for Minecraft's CriterionTrigger (the type of the trigger registry).
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

public interface CriterionTrigger<T> {
    Codec<T> codec();
}
