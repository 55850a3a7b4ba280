// Stand-in for Minecraft's SaplingBlock (nothing grows here).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.grower.TreeGrower;

public class SaplingBlock extends Block {
    /**
     * The grower is ignored and there is no stage property, unlike Minecraft.
     */
    public SaplingBlock(TreeGrower treeGrower, Properties properties) {
        super(properties);
    }
}
