package dev.dalvadex.leylines.client;

import dev.dalvadex.leylines.network.AimIntentPacket;
import dev.dalvadex.leylines.network.BlinkIntentPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Client tick logic: each tick sends the player's current aim as an {@link AimIntentPacket},
 * and while movement input is held also sends the world-space movement direction as a
 * {@link BlinkIntentPacket}.
 */
@EventBusSubscriber(modid = "leylines", value = Dist.CLIENT)
public final class ClientIntentEvents {
    private ClientIntentEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Skips ticks before a world and connection exist, since there is nowhere to send packets.
        if (player == null || minecraft.level == null || minecraft.getConnection() == null) {
            return;
        }

        PacketDistributor.sendToServer(new AimIntentPacket(player.getYRot(), player.getXRot()));

        // forwardImpulse/leftImpulse are in player-local space; convert them to a
        // world-space direction using the player's current yaw.
        float forward = player.input.forwardImpulse;
        float strafe = player.input.leftImpulse;
        // Below 1e-4 on both axes counts as no movement input, so no blink direction is sent.
        if (Math.abs(forward) < 1.0E-4F && Math.abs(strafe) < 1.0E-4F) {
            return;
        }
        float rad = player.getYRot() * Mth.DEG_TO_RAD;
        float sin = Mth.sin(rad);
        float cos = Mth.cos(rad);
        // Forward along yaw, strafe perpendicular to it.
        double x = strafe * cos - forward * sin;
        double z = forward * cos + strafe * sin;
        Vec3 dir = new Vec3(x, 0, z);
        // Guards normalize() against a near-zero vector.
        if (dir.lengthSqr() < 1.0E-8) {
            return;
        }
        dir = dir.normalize();
        PacketDistributor.sendToServer(new BlinkIntentPacket((float) dir.x, (float) dir.z));
    }
}
