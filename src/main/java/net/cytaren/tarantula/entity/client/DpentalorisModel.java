/*
 * Maps every DpentalorisEntity to fixed files in the "tarantula" namespace: the davus_pentaloris
 * geometry, the dpentaloris texture and the shared tarantula.animation.json. No getter reads the
 * entity.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.DpentalorisEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class DpentalorisModel extends AnimatedGeoModel<DpentalorisEntity> {
    @Override
    public ResourceLocation getModelResource(DpentalorisEntity object) {
        return new ResourceLocation("tarantula", "geo/davus_pentaloris.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DpentalorisEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/dpentaloris.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DpentalorisEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }
}
