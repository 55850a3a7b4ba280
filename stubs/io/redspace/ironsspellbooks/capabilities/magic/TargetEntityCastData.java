// Stand-in for Iron's Spells' TargetEntityCastData (the target chosen before a cast).
package io.redspace.ironsspellbooks.capabilities.magic;

import io.redspace.ironsspellbooks.api.spells.ICastData;
import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class TargetEntityCastData implements ICastData {
    private final UUID target;

    public TargetEntityCastData(LivingEntity target) {
        this.target = target.getUUID();
    }

    public LivingEntity getTarget(ServerLevel level) {
        return level.getEntity(target) instanceof LivingEntity living ? living : null;
    }
}
