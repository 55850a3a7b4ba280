// Stand-in for FML's FMLEnvironment: the stand-in is an integrated client and server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Fixed here; FML sets it at launch, so a dedicated server sees DEDICATED_SERVER.
     */
    public static final Dist dist = Dist.CLIENT;
}
