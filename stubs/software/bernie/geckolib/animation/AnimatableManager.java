// Stand-in for GeckoLib's AnimatableManager (collects the controllers an animatable registers).
package software.bernie.geckolib.animation;

public class AnimatableManager {
    public static class ControllerRegistrar {
        public ControllerRegistrar add(AnimationController<?>... added) {
            return this;
        }
    }
}
