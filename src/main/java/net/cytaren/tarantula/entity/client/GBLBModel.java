/*
 * Returns fixed resources for every GBLBEntity, all in the "tarantula" namespace: the shared
 * tarantula.geo.json geometry, the gblb texture and tarantula.animation.json.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.GBLBEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * GpulchraModel uses the same geometry and animation; only the texture differs.
 */
public class GBLBModel extends AnimatedGeoModel<GBLBEntity> {
    @Override
    public ResourceLocation getModelResource(GBLBEntity object) {
        return new ResourceLocation("tarantula", "geo/tarantula.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GBLBEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/gblb.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GBLBEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }
}
