/*
 * Gives GeckoLib the geometry, texture and animation locations in the "tarantula" namespace for
 * the mbalfouri entity. None of the methods read their argument, so every instance gets the same
 * three files.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.MbalfouriEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MbalfouriModel extends AnimatedGeoModel<MbalfouriEntity> {
    public ResourceLocation getModelResource(MbalfouriEntity object) {
        return new ResourceLocation("tarantula", "geo/mbalfouri.geo.json");
    }

    public ResourceLocation getTextureResource(MbalfouriEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/mbalfouri.png");
    }

    /**
     * Pirminia, Pmetallica, Pmurinus and Tblondi models point to this same animation file, so
     * editing it changes them all.
     */
    public ResourceLocation getAnimationResource(MbalfouriEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
