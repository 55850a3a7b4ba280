// Stand-in for Minecraft's CriterionTrigger (the type of the trigger registry).
package net.minecraft.advancements;

public interface CriterionTrigger<T> {
}
