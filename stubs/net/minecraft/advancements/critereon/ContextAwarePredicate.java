// Stand-in for Minecraft's ContextAwarePredicate (a type only; conditions are not checked).
package net.minecraft.advancements.critereon;

public class ContextAwarePredicate {
}
