/*
 * Supplies the files for an EcyanognathusEntity: a fixed geometry, tarantula.animation.json, and a
 * texture that depends on the entity. When m_6162_() is true the texture is
 * ecyanognathussling.png, and otherwise it is ecyanognathus.png.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.EcyanognathusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class EcyanognathusModel extends AnimatedGeoModel<EcyanognathusEntity> {
    @Override
    public ResourceLocation getModelResource(EcyanognathusEntity object) {
        return new ResourceLocation("tarantula", "geo/ecyanognathus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EcyanognathusEntity object) {
        // The texture is the only resource here that depends on entity state; the geometry and
        // animation are the same for both values of m_6162_().
        if(!object.m_6162_()) return new ResourceLocation("tarantula", "textures/entity/tarantulas/ecyanognathus.png");
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/ecyanognathussling.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EcyanognathusEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }
}
