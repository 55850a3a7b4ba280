// Stand-in for Minecraft's FlameParticle (only its provider is named).
package net.minecraft.client.particle;

public class FlameParticle {
    public static class Provider {
        public Provider(SpriteSet sprites) {
        }
    }
}
