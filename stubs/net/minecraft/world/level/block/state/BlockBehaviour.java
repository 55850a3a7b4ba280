// Stand-in for Minecraft's BlockBehaviour: block properties (only the setters called).
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public boolean hasCollision = true, canOcclude = true, replaceable, isAir;

        public static Properties of() {
            return new Properties();
        }

        /**
         * Ignored here; Minecraft sets destroy time and explosion resistance from it.
         */
        public Properties strength(float strength) {
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }
    }
}
