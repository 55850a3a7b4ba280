// Stand-in for Minecraft's ClientLevel: a bare client-side level (only to hold the LocalPlayer).
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }
}
