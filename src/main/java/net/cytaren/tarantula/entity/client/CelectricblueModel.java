/*
 * Gives GeckoLib fixed geometry, texture and animation paths in the "tarantula" namespace for this
 * entity; all three methods ignore their argument, so every instance gets the same files.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.CelectricblueEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class CelectricblueModel extends GeoModel<CelectricblueEntity> {
    @Override
    public ResourceLocation getModelResource(CelectricblueEntity object) {
        return new ResourceLocation("tarantula", "geo/celectricblue.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CelectricblueEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/celectricblue.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CelectricblueEntity animatable) {
        // Unlike the other two paths, this animation file is not named after this entity.
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
