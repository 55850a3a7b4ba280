// Stand-in for GeckoLib's AnimatableManager (the registrar an animatable adds its controllers to; they are not kept).
package software.bernie.geckolib.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... added) {
            return this;
        }
    }
}
