// Stand-in for Minecraft's Item (only what the mod and the stand-ins call).
package net.minecraft.world.item;

import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final ItemAttributeModifiers attributes;

    public Item(Properties properties) {
        this.attributes = properties.attributes;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }

    public ItemAttributeModifiers getDefaultAttributeModifiers() {
        return attributes;
    }

    public static class Properties {
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;

        /**
         * This and the next two setters store nothing, where Minecraft keeps stack size, rarity
         * and fire resistance.
         */
        public Properties stacksTo(int max) {
            return this;
        }

        public Properties rarity(Rarity rarity) {
            return this;
        }

        public Properties fireResistant() {
            return this;
        }

        public Properties attributes(ItemAttributeModifiers modifiers) {
            attributes = modifiers;
            return this;
        }
    }
}
