// Stand-in for Minecraft's BossEvent: a boss bar's name, color and progress.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected Component name;
    protected float progress = 1.0F;

    public BossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
        this.name = name;
    }

    public Component getName() {
        return name;
    }

    public void setName(Component name) {
        this.name = name;
    }

    /**
     * The color is ignored, as are color and overlay in the constructor; Minecraft's BossEvent
     * keeps both.
     */
    public void setColor(BossBarColor color) {
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public enum BossBarColor {
        BLUE, PURPLE
    }

    public enum BossBarOverlay {
        PROGRESS
    }
}
