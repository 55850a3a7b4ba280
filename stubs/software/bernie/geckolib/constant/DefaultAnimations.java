// Stand-in for GeckoLib's DefaultAnimations (inert controllers).
package software.bernie.geckolib.constant;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;

public final class DefaultAnimations {
    public static <T extends GeoAnimatable> AnimationController<T> genericWalkIdleController(T animatable) {
        // Returns an inert controller with no walk or idle animation.
        return new AnimationController<>(animatable);
    }
}
