// Stand-in for Minecraft's client Input: the held movement keys.
package net.minecraft.client.player;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
}
