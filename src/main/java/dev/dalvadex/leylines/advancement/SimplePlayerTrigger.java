package dev.dalvadex.leylines.advancement;

import net.minecraft.advancements.critereon.SimpleCriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

/**
 * A trigger with no conditions: firing it completes every criterion on it for that player.
 */
public class SimplePlayerTrigger extends SimpleCriterionTrigger<SimplePlayerTrigger.TriggerInstance> {
    /**
     * The predicate accepts every instance, so one call completes each criterion that uses this
     * trigger for that player.
     */
    public void trigger(ServerPlayer player) {
        this.trigger(player, instance -> true);
    }

    /**
     * The criterion JSON needs only its "trigger" id; any conditions are ignored.
     */
    public record TriggerInstance() implements SimpleCriterionTrigger.SimpleInstance {
    }
}
