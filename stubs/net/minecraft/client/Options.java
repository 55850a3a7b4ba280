// Stand-in for Minecraft's client Options (only what the mod reads).
package net.minecraft.client;

public class Options {
    public boolean hideGui;
}
