// Stand-in for Iron's Spells' IMagicSummon (a summoned creature).
package io.redspace.ironsspellbooks.entity.mobs;

import net.minecraft.world.entity.LivingEntity;

public interface IMagicSummon {
    LivingEntity getSummoner();

    void onUnSummon();
}
