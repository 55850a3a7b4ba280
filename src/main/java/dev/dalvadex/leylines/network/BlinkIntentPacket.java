/*
 * Carries a horizontal movement direction as x and z floats from client to server. There it is
 * stored in BlinkIntentTracker as a Vec3 with y fixed at 0, keyed by the sender's UUID. Each entry
 * is stamped with the game time of the sender's level. The work runs on the main thread through
 * enqueueWork.
 */
package dev.dalvadex.leylines.network;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.spell.BlinkIntentTracker;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the world-space horizontal direction of held movement input.
 */
public record BlinkIntentPacket(float x, float z) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<BlinkIntentPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(Leylines.MODID, "blink_intent"));

    /**
     * The floats are passed through exactly as sent. Nothing here normalises the vector or checks
     * its length.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BlinkIntentPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, BlinkIntentPacket::x,
            ByteBufCodecs.FLOAT, BlinkIntentPacket::z,
            BlinkIntentPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(BlinkIntentPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            Player player = context.player();
            // Y is forced to 0, so the stored vector stays on the horizontal plane whatever the
            // client sent.
            BlinkIntentTracker.put(player.getUUID(), new Vec3(payload.x(), 0, payload.z()), player.level().getGameTime());
        });
    }
}
