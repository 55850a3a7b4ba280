// Stand-in for Iron's Spells' IMerchantWizard: a trading mob (offers printed to the player, daily restock, saving).
package io.redspace.ironsspellbooks.entity.mobs.wizards;

import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SpellSlot;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public interface IMerchantWizard extends Merchant {
    int getRestocksToday();

    void setRestocksToday(int restocks);

    long getLastRestockGameTime();

    void setLastRestockGameTime(long gameTime);

    long getLastRestockCheckDayTime();

    void setLastRestockCheckDayTime(long dayTime);

    default boolean isTrading() {
        return getTradingPlayer() != null;
    }

    default void stopTrading() {
        setTradingPlayer(null);
    }

    /**
     * Offers are printed to the player's chat here, while Minecraft's Merchant opens a trading
     * menu; the level argument is unused.
     */
    default void openTradingScreen(Player player, Component title, int level) {
        player.displayClientMessage(title, false);
        MerchantOffers offers = getOffers();
        for (int i = 0; i < offers.size(); i++) {
            MerchantOffer offer = offers.get(i);
            String line = i + ": " + describe(offer.getCostA()) + (offer.getCostB().isEmpty() ? "" : " + " + describe(offer.getCostB()))
                    + " -> " + describe(offer.getResult()) + " (" + offer.getUses() + "/" + offer.getMaxUses() + " uses)";
            player.displayClientMessage(Component.literal(line), false);
        }
    }

    private static String describe(ItemStack stack) {
        String text = stack.getCount() + " " + BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (ISpellContainer.isSpellContainer(stack)) {
            for (SpellSlot slot : ISpellContainer.get(stack).getActiveSpells()) text += " [" + slot.getSpell().getSpellId() + " " + slot.spellData().getLevel() + "]";
        }
        return text;
    }

    default boolean shouldRestock() {
        long now = ((Entity) this).level().getDayTime();
        long last = getLastRestockCheckDayTime();
        setLastRestockCheckDayTime(now);
        boolean newDay = now / 24000 != last / 24000 || now % 24000 < last % 24000;
        return newDay && getOffers().stream().anyMatch(offer -> offer.getUses() > 0);
    }

    default void restock() {
        Level level = ((Entity) this).level();
        getOffers().forEach(MerchantOffer::resetUses);
        setLastRestockGameTime(level.getGameTime());
        setRestocksToday(getRestocksToday() + 1);
    }

    default void serializeMerchant(CompoundTag tag, MerchantOffers offers, long lastRestockGameTime, int restocksToday) {
        tag.put("Offers", offers.createTag());
        tag.putLong("LastRestock", lastRestockGameTime);
        tag.putInt("RestocksToday", restocksToday);
    }

    default void deserializeMerchant(CompoundTag tag, Consumer<MerchantOffers> offers) {
        if (tag.contains("Offers")) offers.accept(new MerchantOffers(tag.getCompound("Offers")));
        setLastRestockGameTime(tag.getLong("LastRestock"));
        setRestocksToday(tag.getInt("RestocksToday"));
    }
}
