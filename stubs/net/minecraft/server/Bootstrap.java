// Stand-in for Minecraft's Bootstrap: loads the classes that register the vanilla content under minecraft: ids.
package net.minecraft.server;

import java.util.List;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if (done) return;
        done = true;
        // This only runs these classes' static initializers, where Minecraft's Bootstrap does far
        // more setup.
        List.of(Blocks.AIR, Items.AIR, SoundEvents.VILLAGER_YES, EntityType.LIGHTNING_BOLT, MobEffects.INVISIBILITY, Attributes.MAX_HEALTH);
    }
}
