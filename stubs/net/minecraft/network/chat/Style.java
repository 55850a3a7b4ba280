// Stand-in for Minecraft's Style (text is printed plain, so a style changes nothing).
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style();

    public Style withColor(int rgb) {
        return this;
    }
}
