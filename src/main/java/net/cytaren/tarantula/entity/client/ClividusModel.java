/*
 * Returns the same resources for every ClividusEntity whatever its state: the cobalt_blue
 * geometry, the clividus texture and tarantulalong.animation.json, all in the "tarantula"
 * namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.ClividusEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ClividusModel extends AnimatedGeoModel<ClividusEntity> {
    @Override
    public ResourceLocation getModelResource(ClividusEntity object) {
        return new ResourceLocation("tarantula", "geo/cobalt_blue.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ClividusEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/clividus.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ClividusEntity animatable) {
        // This is the same animation file the metal Cdarlingi variant uses.
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
