/*
 * Sends one charge count from server to client. There the count is stored in ClientArcaneCharges,
 * and the store is deferred to the client main thread through enqueueWork. The codec writes the
 * count as a VAR_INT, so counts from 0 to 127 take a single byte on the wire.
 */
package dev.dalvadex.leylines.network;

import dev.dalvadex.leylines.Leylines;
import dev.dalvadex.leylines.client.ClientArcaneCharges;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Server to client: the player's arcane charge count, cached for the HUD.
 */
public record ArcaneChargeSyncPacket(int charges) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<ArcaneChargeSyncPacket> TYPE =
            new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath(Leylines.MODID, "arcane_charge_sync"));

    /**
     * A negative count still round-trips, but VAR_INT spends five bytes on it.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ArcaneChargeSyncPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, ArcaneChargeSyncPacket::charges,
            ArcaneChargeSyncPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(ArcaneChargeSyncPacket payload, IPayloadContext context) {
        context.enqueueWork(() -> ClientArcaneCharges.set(payload.charges()));
    }
}
