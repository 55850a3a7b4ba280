// Stand-in for GeckoLib's GeoAnimatable (registers its animation controllers).
package software.bernie.geckolib.animatable;

import software.bernie.geckolib.animation.AnimatableManager;

public interface GeoAnimatable {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);
}
