/*
 * Carries a player's look yaw and pitch from client to server. On the server it stores them in
 * AimIntentTracker under the sender's UUID. Each entry is stamped with the game time of the
 * sender's level when the packet is handled. The handler does its work on the main thread through
 * enqueueWork.
 */
package dev.dalvadex.leylines.network;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.spell.AimIntentTracker;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Client to server: the player's current look rotation, sent every client tick.
 */
public record AimIntentPacket(float yRot, float xRot) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<AimIntentPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(Leylines.MODID, "aim_intent"));

    /**
     * Field order here is the wire order, yRot then xRot. Client and server must use this same
     * codec, so adding a field changes both sides at once.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AimIntentPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.FLOAT, AimIntentPacket::yRot,
            ByteBufCodecs.FLOAT, AimIntentPacket::xRot,
            AimIntentPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(AimIntentPacket payload, IPayloadContext context) {
        // Payload handlers run off the main thread, so touching the tracker and the player's level
        // is deferred. On the server, context.player() is the sender.
        context.enqueueWork(() -> {
            Player player = context.player();
            AimIntentTracker.put(player.getUUID(), payload.yRot(), payload.xRot(), player.level().getGameTime());
        });
    }
}
