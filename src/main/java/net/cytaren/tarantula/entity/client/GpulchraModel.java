/*
 * Returns the same files for every GpulchraEntity: the shared tarantula.geo.json geometry, the
 * gpulchra texture and tarantula.animation.json, all in the "tarantula" namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.GpulchraEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * This differs from GBLBModel only in its texture.
 */
public class GpulchraModel extends AnimatedGeoModel<GpulchraEntity> {
    @Override
    public ResourceLocation getModelResource(GpulchraEntity object) {
        return new ResourceLocation("tarantula", "geo/tarantula.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GpulchraEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/gpulchra.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GpulchraEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }
}
