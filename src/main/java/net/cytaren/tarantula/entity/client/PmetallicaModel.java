/*
 * Returns the fixed geometry, texture and animation locations GeckoLib needs for the pmetallica
 * entity, all under the "tarantula" namespace. The entity argument is never read, so all instances
 * share the same files.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.PmetallicaEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class PmetallicaModel extends AnimatedGeoModel<PmetallicaEntity> {
    public ResourceLocation getModelResource(PmetallicaEntity object) {
        return new ResourceLocation("tarantula", "geo/pmetallica.geo.json");
    }

    public ResourceLocation getTextureResource(PmetallicaEntity object) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/pmetallica.png");
    }

    /**
     * Shared animation file; the pirminia, mbalfouri, pmurinus and tblondi models use it as well.
     */
    public ResourceLocation getAnimationResource(PmetallicaEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
