/*
 * Gives GeckoLib the tblondi entity's geometry, texture and animation locations in the "tarantula"
 * namespace. Only the texture depends on the instance: it picks between two images by isHedge(),
 * while geometry and animation are fixed.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.TblondiEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class TblondiModel extends AnimatedGeoModel<TblondiEntity> {
    public ResourceLocation getModelResource(TblondiEntity object) {
        return new ResourceLocation("tarantula", "geo/tblondi.geo.json");
    }

    public ResourceLocation getTextureResource(TblondiEntity object) {
        // isHedge() false gives tblondi.png and true gives tblondihedge.png.
        // TblondiRenderer.getTextureLocation repeats this choice, so the two must change together.
        if (!object.isHedge()) {
            return new ResourceLocation("tarantula", "textures/entity/tarantulas/tblondi.png");
        } else {
            return new ResourceLocation("tarantula", "textures/entity/tarantulas/tblondihedge.png");
        }
    }

    public ResourceLocation getAnimationResource(TblondiEntity animatable) {
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
