// Stand-in for GeckoLib's AnimationController (inert).
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    public AnimationController(T animatable) {
    }
}
