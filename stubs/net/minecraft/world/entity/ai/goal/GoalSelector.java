// Stand-in for Minecraft's GoalSelector: goals by priority; a running goal holds its flags against lower-priority goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void tick() {
        for (Wrapped w : goals) {
            if (w.running && !w.goal.canContinueToUse()) stop(w);
        }
        for (Wrapped w : goals) {
            if (w.running || !w.goal.getFlags().stream().allMatch(f -> canReplace(locks.get(f), w)) || !w.goal.canUse()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped holder = locks.get(f);
                if (holder != null) stop(holder);
                locks.put(f, w);
            }
            w.running = true;
            w.goal.start();
        }
        // Ticks every running goal on each call and never reads requiresUpdateEveryTick, which
        // Minecraft's selector uses to pick goals that tick every time.
        for (Wrapped w : goals) {
            if (w.running) w.goal.tick();
        }
    }

    private static boolean canReplace(Wrapped holder, Wrapped goal) {
        return holder == null || holder.priority > goal.priority;
    }

    private void stop(Wrapped w) {
        w.running = false;
        locks.values().removeIf(h -> h == w);
        w.goal.stop();
    }

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) {
            this.priority = priority;
            this.goal = goal;
        }
    }
}
