// Stand-in for Minecraft's GuiGraphics: draws into a BufferedImage (alpha-blended fills).
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    /**
     * The image's pixel width here, not Minecraft's GUI-scaled window width.
     */
    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }
}
