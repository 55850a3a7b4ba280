/*
 * Registers the /leylines spawnpillar command, which asks TemporaryPillarSpawner to place a pillar
 * either somewhere near the calling player or at the player's position. Both handlers share one
 * flow. They reject non-player sources, treat a null ground position as failure, and otherwise
 * report the pillar's coordinates. As the Brigadier result they return 1 on success and 0 on
 * failure.
 */
package dev.dalvadex.leylines.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import dev.dalvadex.leylines.event.TemporaryPillarSpawner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "leylines")
public final class LeylinesCommands {
    private LeylinesCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Permission level 2 applies to the whole tree. Bare spawnpillar uses forceSpawnNear, and
        // spawnpillar here uses forceSpawnHere.
        dispatcher.register(Commands.literal("leylines")
                .requires(source -> source.hasPermission(2))
                .then(Commands.literal("spawnpillar")
                        .executes(LeylinesCommands::spawnPillarRandom)
                        .then(Commands.literal("here")
                                .executes(LeylinesCommands::spawnPillarHere))));
    }

    private static int spawnPillarRandom(CommandContext<CommandSourceStack> context) {
        // getPlayer yields null for sources that are not players, such as the server console or
        // command blocks, and the spawn needs a player to place around.
        ServerPlayer player = context.getSource().getPlayer();
        if (player == null) {
            context.getSource().sendFailure(Component.translatable("commands.leylines.spawnpillar.player_only"));
            return 0;
        }

        BlockPos ground = TemporaryPillarSpawner.forceSpawnNear(player);
        if (ground == null) {
            context.getSource().sendFailure(Component.translatable("commands.leylines.spawnpillar.failed"));
            return 0;
        }

        // The message is built lazily by the supplier, and the true flag also broadcasts it to
        // other operators.
        context.getSource().sendSuccess(() -> Component.translatable(
                "commands.leylines.spawnpillar.success",
                ground.getX(), ground.getY(), ground.getZ()
        ), true);
        return 1;
    }

    private static int spawnPillarHere(CommandContext<CommandSourceStack> context) {
        ServerPlayer player = context.getSource().getPlayer();
        if (player == null) {
            context.getSource().sendFailure(Component.translatable("commands.leylines.spawnpillar.player_only"));
            return 0;
        }

        // Same flow as the random variant; only the spawner call differs.
        BlockPos ground = TemporaryPillarSpawner.forceSpawnHere(player);
        if (ground == null) {
            context.getSource().sendFailure(Component.translatable("commands.leylines.spawnpillar.failed"));
            return 0;
        }

        context.getSource().sendSuccess(() -> Component.translatable(
                "commands.leylines.spawnpillar.success",
                ground.getX(), ground.getY(), ground.getZ()
        ), true);
        return 1;
    }
}
