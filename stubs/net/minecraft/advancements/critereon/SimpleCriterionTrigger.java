// Stand-in for Minecraft's SimpleCriterionTrigger: awards the loaded advancements that name this trigger's id.
package net.minecraft.advancements.critereon;

import java.util.function.Predicate;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    /**
     * test is ignored here, unlike Minecraft, which awards only instances that pass it.
     */
    protected void trigger(ServerPlayer player, Predicate<T> test) {
        player.getServer().awardTrigger(player, BuiltInRegistries.TRIGGER_TYPES.getKey(this));
    }

    public interface SimpleInstance {
    }
}
