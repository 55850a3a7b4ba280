/*
 * Draws a centred row of charge pips 56 GUI pixels above the bottom of the screen after the GUI
 * renders, but only while the local player can use the Leyline Discharge spell. The spell counts
 * as available if it appears among the player's selectable spells, or as an active spell in any
 * spell container in the inventory. The number of filled pips comes from ClientArcaneCharges, and
 * that cache is zeroed on logout.
 */
package dev.dalvadex.leylines.client;

import dev.dalvadex.leylines.arcane.ArcaneCharges;
import dev.dalvadex.leylines.registry.LeySpellRegistry;

import io.redspace.ironsspellbooks.api.magic.SpellSelectionManager;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "leylines", value = Dist.CLIENT)
public final class ArcaneChargeHud {
    /**
     * Each pip is a SLOT_SIZE square with SLOT_GAP pixels between neighbours, and both values feed
     * the centring math in onRenderGui.
     */
    private static final int SLOT_SIZE = 9;
    private static final int SLOT_GAP = 3;
    /**
     * Colors are ARGB, so the high byte is alpha: the background and outline are partly
     * transparent and the core is opaque.
     */
    private static final int EMPTY_COLOR = 0x66221A33;
    private static final int FILL_COLOR = 0xE09A5CC6;
    private static final int CORE_COLOR = 0xFFD8B8FF;
    private static final int OUTLINE_COLOR = 0xAA4A2A6E;

    private ArcaneChargeHud() {
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer player = minecraft.player;
        // Bails out with no player, with the GUI hidden, or without the spell; the spell check
        // runs last because it scans the whole inventory every frame.
        if (player == null || minecraft.options.hideGui || !hasLeylineDischarge(player)) {
            return;
        }

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = graphics.guiWidth();
        int screenHeight = graphics.guiHeight();
        // Pips plus the gaps between them, with no gap after the last; with MAX_CHARGES of 5, for
        // example, that is 5*9 + 4*3 = 57 pixels.
        int totalWidth = ArcaneCharges.MAX_CHARGES * SLOT_SIZE + (ArcaneCharges.MAX_CHARGES - 1) * SLOT_GAP;
        // Integer division centres the row; when the spare width is odd, the row sits one pixel
        // left of true centre.
        int startX = (screenWidth - totalWidth) / 2;
        int y = screenHeight - 56;
        // Already clamped to 0..MAX_CHARGES by ClientArcaneCharges.set, so the filled count never
        // runs past the row.
        int filled = ClientArcaneCharges.get();
        for (int i = 0; i < ArcaneCharges.MAX_CHARGES; i++) {
            int x = startX + i * (SLOT_SIZE + SLOT_GAP);
            // Background first, then four one-pixel outline strips on top; later fills overdraw
            // earlier ones, so this order matters.
            graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, EMPTY_COLOR);
            graphics.fill(x, y, x + SLOT_SIZE, y + 1, OUTLINE_COLOR);
            graphics.fill(x, y + SLOT_SIZE - 1, x + SLOT_SIZE, y + SLOT_SIZE, OUTLINE_COLOR);
            graphics.fill(x, y, x + 1, y + SLOT_SIZE, OUTLINE_COLOR);
            graphics.fill(x + SLOT_SIZE - 1, y, x + SLOT_SIZE, y + SLOT_SIZE, OUTLINE_COLOR);
            if (i < filled) {
                // Inset fill (5x5 at SLOT_SIZE 9), then a smaller core inset 3 pixels on three
                // sides and 4 at the bottom, giving a 3x2 highlight near the top.
                graphics.fill(x + 2, y + 2, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, FILL_COLOR);
                graphics.fill(x + 3, y + 3, x + SLOT_SIZE - 3, y + SLOT_SIZE - 4, CORE_COLOR);
            }
        }
    }

    /**
     * Checks the selection manager's spell list first, then falls back to scanning every inventory
     * slot; a fresh SpellSelectionManager is built on each call.
     */
    private static boolean hasLeylineDischarge(LocalPlayer player) {
        AbstractSpell discharge = LeySpellRegistry.LEYLINE_DISCHARGE.get();
        SpellSelectionManager selection = new SpellSelectionManager(player);
        for (SpellSelectionManager.SelectionOption option : selection.getAllSpells()) {
            // Compared by identity against the registered spell instance.
            if (option.spellData != null && option.spellData.getSpell() == discharge) {
                return true;
            }
        }
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            if (itemContainsSpell(player.getInventory().getItem(i), discharge)) {
                return true;
            }
        }
        return false;
    }

    private static boolean itemContainsSpell(ItemStack stack, AbstractSpell spell) {
        // Empty stacks and non-containers return early, before ISpellContainer.get is reached.
        if (stack.isEmpty() || !ISpellContainer.isSpellContainer(stack)) {
            return false;
        }
        for (SpellSlot slot : ISpellContainer.get(stack).getActiveSpells()) {
            if (slot != null && slot.getSpell() == spell) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clearing on logout keeps the last session's count from showing in the next world or server.
     */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ClientArcaneCharges.clear();
    }
}
