// Stand-in for Minecraft's MerchantOffer (uses are counted; prices do not change).
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final ItemStack result;
    private int uses;
    private final int maxUses;

    /**
     * Drops xp and the price multiplier, which Minecraft's offer stores and saves.
     */
    public MerchantOffer(ItemCost baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.result = result;
        this.maxUses = maxUses;
    }

    public MerchantOffer(CompoundTag tag) {
        ItemStack buy = ItemStack.parse(null, tag.getCompound("buy")).orElse(ItemStack.EMPTY);
        baseCostA = new ItemCost(buy.getItem(), buy.getCount());
        result = ItemStack.parse(null, tag.getCompound("sell")).orElse(ItemStack.EMPTY);
        uses = tag.getInt("uses");
        maxUses = tag.getInt("maxUses");
    }

    public CompoundTag createTag() {
        CompoundTag tag = new CompoundTag();
        tag.put("buy", getCostA().save(null));
        tag.put("sell", result.save(null));
        tag.putInt("uses", uses);
        tag.putInt("maxUses", maxUses);
        return tag;
    }

    public ItemStack getCostA() {
        return baseCostA.itemStack();
    }

    public ItemStack getCostB() {
        // Always empty here, where Minecraft returns the offer's second cost when one is set.
        return ItemStack.EMPTY;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getUses() {
        return uses;
    }

    public int getMaxUses() {
        return maxUses;
    }

    public void increaseUses() {
        uses++;
    }

    public void resetUses() {
        uses = 0;
    }

    public boolean isOutOfStock() {
        return uses >= maxUses;
    }
}
