// Stand-in for Minecraft's client: mirrors the current server player, posts client events, takes screenshots.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.Input;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent.RegisterRenderers;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final VertexConsumer NO_VERTICES = new VertexConsumer() {};
    /**
     * Every vertex goes to an empty consumer, so renderers run but draw nothing and a screenshot
     * shows only the GUI fills, unlike Minecraft, which captures the rendered world.
     */
    private static final MultiBufferSource NO_BUFFERS = type -> NO_VERTICES;

    public final Options options = new Options();
    public LocalPlayer player;
    public ClientLevel level;
    private ClientPacketListener connection;
    private ServerPlayer current;
    private final Input input = new Input();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public ServerPlayer serverPlayer() {
        return current;
    }

    public void tickClient(ServerPlayer serverPlayer) {
        if (serverPlayer == null) clear(); else mirror(serverPlayer);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public void logout() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        clear();
    }

    // A to-client payload reaches the client only for its own player; with none yet, the target becomes it.
    public boolean receives(ServerPlayer target) {
        if (current == null) mirror(target);
        return target == current;
    }

    private void clear() {
        player = null;
        level = null;
        connection = null;
        current = null;
    }

    private void mirror(ServerPlayer sp) {
        if (sp != current || player == null) {
            current = sp;
            level = new ClientLevel();
            connection = new ClientPacketListener();
            player = new LocalPlayer(level, sp.getGameProfile());
            player.input = input;
        }
        player.setPos(sp.getX(), sp.getY(), sp.getZ());
        player.setYRot(sp.getYRot());
        player.setXRot(sp.getXRot());
        Inventory from = sp.getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) player.getInventory().setItem(i, from.getItem(i));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int screenshot(Path file) throws IOException {
        // A fixed 427 by 240 image, unlike Minecraft, whose screenshots use the window's
        // framebuffer size.
        BufferedImage image = new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB);
        int rendered = 0;
        if (current != null) {
            mirror(current);
            ServerLevel world = current.serverLevel();
            for (Entity e : world.getAllEntities()) {
                EntityRenderer r = RegisterRenderers.ENTITIES.get(e.getType());
                if (r == null) continue;
                r.render(e, e.getYRot(), 0f, new PoseStack(), NO_BUFFERS, 0xF000F0);
                rendered++;
            }
            for (BlockEntity be : world.getAllBlockEntities()) {
                BlockEntityRenderer r = RegisterRenderers.BLOCK_ENTITIES.get(be.getType());
                if (r == null || !r.shouldRender(be, current.getEyePosition())) continue;
                r.render(be, 0f, new PoseStack(), NO_BUFFERS, 0xF000F0, OverlayTexture.NO_OVERLAY);
                rendered++;
            }
        }
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(new GuiGraphics(image)));
        ImageIO.write(image, "png", file.toFile());
        return rendered;
    }
}
