// Stand-in for NeoForge's PacketDistributor: encodes, decodes and hands each payload to its handler at once.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private record Context(Player player) implements IPayloadContext {
        /**
         * Runs the task at once on the caller's thread, where NeoForge defers it to the main
         * thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable task) {
            task.run();
            return CompletableFuture.completedFuture(null);
        }
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer sender = Minecraft.getInstance().serverPlayer();
        if (sender != null) deliver(payload, sender);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.receives(player)) deliver(payload, mc.player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player player) {
        PayloadRegistrar.Entry entry = PayloadRegistrar.HANDLERS.get(payload.type());
        StreamCodec codec = entry.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        codec.encode(buf, payload);
        ((IPayloadHandler) entry.handler()).handle(codec.decode(buf), new Context(player));
    }
}
