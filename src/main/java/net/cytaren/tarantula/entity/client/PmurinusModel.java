/*
 * Hands GeckoLib the pmurinus entity's geometry, texture and animation locations in the
 * "tarantula" namespace. Each method ignores its argument, so the files are the same for every
 * instance.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.PmurinusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class PmurinusModel extends AnimatedGeoModel<PmurinusEntity> {
    public ResourceLocation getModelResource(PmurinusEntity object) {
        return new ResourceLocation("tarantula", "geo/pmurinus.geo.json");
    }

    public ResourceLocation getTextureResource(PmurinusEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/pmurinus.png");
    }

    /**
     * This animation file is also used by four other species' models, so changes here affect them
     * too.
     */
    public ResourceLocation getAnimationResource(PmurinusEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
