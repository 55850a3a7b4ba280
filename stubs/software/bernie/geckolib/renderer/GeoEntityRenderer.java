// Stand-in for GeckoLib's GeoEntityRenderer: draws nothing; on an entity's first render it registers its controllers.
package software.bernie.geckolib.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private final GeoModel<T> model;
    private final Set<T> registered = Collections.newSetFromMap(new WeakHashMap<>());

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    /**
     * The scale is ignored in this stub, while GeckoLib stores it to size the drawn model.
     */
    public GeoEntityRenderer<T> withScale(float scale) {
        return this;
    }

    /**
     * Nothing is drawn here, unlike GeckoLib; the stub only fetches resources and registers
     * controllers on an entity's first render.
     */
    @Override
    public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (registered.add(entity)) {
            model.getModelResource(entity);
            model.getAnimationResource(entity);
            entity.registerControllers(new AnimatableManager.ControllerRegistrar());
        }
    }

    @Override
    public ResourceLocation getTextureLocation(T entity) {
        return model.getTextureResource(entity);
    }
}
