/*
 * Maps every HmaculataEntity to fixed files in the "tarantula" namespace: the hmaculata geometry,
 * the hmaculata texture and tarantulalong.animation.json. None of the getters reads the entity.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.HmaculataEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class HmaculataModel extends AnimatedGeoModel<HmaculataEntity> {
    @Override
    public ResourceLocation getModelResource(HmaculataEntity object) {
        return new ResourceLocation("tarantula", "geo/hmaculata.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HmaculataEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/hmaculata.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HmaculataEntity animatable) {
        // Clividus and the metal Cdarlingi variant use the same animation file.
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
