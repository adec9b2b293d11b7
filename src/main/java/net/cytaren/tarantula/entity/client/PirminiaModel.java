/*
 * Supplies GeckoLib with the pirminia entity's geometry, texture and animation files, all in the
 * "tarantula" namespace. The argument is ignored, so every pirminia gets identical resources.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.PirminiaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class PirminiaModel extends AnimatedGeoModel<PirminiaEntity> {
    @Override
    public ResourceLocation getModelResource(PirminiaEntity object) {
        return new ResourceLocation("tarantula", "geo/pirminia.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PirminiaEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/pirminia.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PirminiaEntity animatable) {
        // The animation file is the same one used by the mbalfouri, pmetallica, pmurinus and
        // tblondi models.
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
