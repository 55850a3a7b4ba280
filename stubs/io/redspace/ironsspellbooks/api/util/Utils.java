// Stand-in for Iron's Spells' Utils (ray casts, the pre-cast target helper, number and time text).
package io.redspace.ironsspellbooks.api.util;

import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.capabilities.magic.TargetEntityCastData;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Optional;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class Utils {
    public static HitResult raycastForEntity(Level level, Entity origin, Vec3 start, Vec3 end, boolean checkForBlocks) {
        return raycastForEntity(level, origin, start, end, checkForBlocks, 0);
    }

    private static HitResult raycastForEntity(Level level, Entity origin, float distance, boolean checkForBlocks, float bbInflation) {
        Vec3 start = origin.getEyePosition();
        return raycastForEntity(level, origin, start, start.add(origin.getLookAngle().normalize().scale(distance)), checkForBlocks, bbInflation);
    }

    private static HitResult raycastForEntity(Level level, Entity origin, Vec3 start, Vec3 end, boolean checkForBlocks, float bbInflation) {
        HitResult hit = checkForBlocks ? level.clip(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, origin))
                : BlockHitResult.miss(end, Direction.UP, BlockPos.containing(end));
        Vec3 stop = hit.getLocation();
        double best = Double.MAX_VALUE;
        for (Entity entity : level.getEntities(origin, new AABB(start, stop).inflate(1 + bbInflation), Entity::isPickable)) {
            AABB box = entity.getBoundingBox().inflate(bbInflation);
            Optional<Vec3> at = box.contains(start) ? Optional.of(start) : box.clip(start, stop);
            if (at.isPresent() && start.distanceToSqr(at.get()) < best) {
                best = start.distanceToSqr(at.get());
                hit = new EntityHitResult(entity, at.get());
            }
        }
        return hit;
    }

    public static boolean preCastTargetHelper(Level level, LivingEntity caster, MagicData magicData, AbstractSpell spell, int range, float aimAssist) {
        // A successful hit shows the caster nothing here, while Iron's Spells reports the chosen
        // target on the action bar.
        if (raycastForEntity(level, caster, range, true, aimAssist) instanceof EntityHitResult hit && hit.getEntity() instanceof LivingEntity target) {
            magicData.setAdditionalCastData(new TargetEntityCastData(target));
            return true;
        }
        if (caster instanceof ServerPlayer player) {
            player.displayClientMessage(Component.translatable("ui.irons_spellbooks.cast_error_target").withStyle(ChatFormatting.RED), true);
        }
        return false;
    }

    public static double getAngle(double x1, double z1, double x2, double z2) {
        return Math.atan2(z2 - z1, x2 - x1) + Math.PI;
    }

    public static String stringTruncation(double value, int decimalPlaces) {
        return BigDecimal.valueOf(value).setScale(decimalPlaces, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static String timeFromTicks(float ticks, int decimalPlaces) {
        float seconds = ticks / 20;
        return seconds < 60 ? stringTruncation(seconds, decimalPlaces) + "s"
                : (int) (seconds / 60) + "m " + stringTruncation(seconds % 60, decimalPlaces) + "s";
    }
}
