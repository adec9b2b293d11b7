/*
 * Gives GeckoLib the three asset locations for Hformosus in the tarantula namespace: its own
 * geometry and texture, plus a shared animation file.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.HformosusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HformosusModel extends GeoModel<HformosusEntity> {

    @Override
    public ResourceLocation getModelResource(HformosusEntity object) {
        return new ResourceLocation("tarantula", "geo/hformosus.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HformosusEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/hformosus.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HformosusEntity animatable) {
        // This animation file is not specific to Hformosus, so edits to it reach every model that
        // returns the same path.
        return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
    }

}
