/*
 * Returns the fixed geometry, texture and animation locations in the "tarantula" namespace for the
 * tseladonia entity. The argument is not read, so every instance uses the same files.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.TseladoniaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class TseladoniaModel extends AnimatedGeoModel<TseladoniaEntity> {
    public ResourceLocation getModelResource(TseladoniaEntity object) {
        return new ResourceLocation("tarantula", "geo/tseladonia.geo.json");
    }

    public ResourceLocation getTextureResource(TseladoniaEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/tseladonia.png");
    }

    public ResourceLocation getAnimationResource(TseladoniaEntity animatable) {
        // Unlike the other models here, this uses tarantula.animation.json rather than
        // tarantulalong.animation.json.
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }
}
