// Stand-in for Minecraft's NeutralMob (the anger itself is kept by Iron's NeutralWizard).
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    int getRemainingPersistentAngerTime();

    void setRemainingPersistentAngerTime(int time);

    UUID getPersistentAngerTarget();

    void setPersistentAngerTarget(UUID target);

    void startPersistentAngerTimer();

    boolean isAngry();

    boolean isAngryAt(LivingEntity entity);
}
