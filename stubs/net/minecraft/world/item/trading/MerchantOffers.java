// Stand-in for Minecraft's MerchantOffers: a list of offers, saved as a tag.
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffers() {
    }

    public MerchantOffers(CompoundTag tag) {
        for (Tag t : tag.getList("Recipes", 10)) {
            add(new MerchantOffer((CompoundTag) t));
        }
    }

    public CompoundTag createTag() {
        ListTag list = new ListTag();
        forEach(o -> list.add(o.createTag()));
        CompoundTag tag = new CompoundTag();
        tag.put("Recipes", list);
        return tag;
    }
}
