// Stand-in for Minecraft's LeavesBlock (tagged as leaves).
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public class LeavesBlock extends Block {
    /**
     * No distance or persistent properties, unlike Minecraft's LeavesBlock.
     */
    public LeavesBlock(Properties properties) {
        super(properties);
        tags.add(BlockTags.LEAVES);
    }
}
