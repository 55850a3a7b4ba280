// Stand-in for Minecraft's ItemStack (only what the mod and the stand-ins call).
package net.minecraft.world.item;

import java.util.Optional;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private int count;
    // Iron's spell container of this stack ("id@level,..."), null when none.
    public String spellContainer;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public void shrink(int n) {
        count -= n;
    }

    public ItemStack copy() {
        // Copies an empty stack as a new object, where Minecraft returns EMPTY.
        ItemStack c = new ItemStack(item, count);
        c.spellContainer = spellContainer;
        return c;
    }

    public ItemAttributeModifiers getAttributeModifiers() {
        return getItem().getDefaultAttributeModifiers();
    }

    public Tag save(HolderLookup.Provider registries) {
        // Saves an empty stack too, where Minecraft's save throws for one.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", String.valueOf(BuiltInRegistries.ITEM.getKey(item)));
        tag.putInt("count", count);
        if (spellContainer != null) tag.putString("SpellContainer", spellContainer);
        return tag;
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        CompoundTag c = (CompoundTag) tag;
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(c.getString("id"))).map(item -> {
            ItemStack stack = new ItemStack(item, c.getInt("count"));
            stack.spellContainer = c.contains("SpellContainer") ? c.getString("SpellContainer") : null;
            return stack;
        });
    }
}
