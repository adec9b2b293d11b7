/*
 * Supplies the geometry, texture and animation files for a CdarlingiEntity, all in the "tarantula"
 * namespace. All three switch on isMetal(): false gives the cdarlingi geometry and texture with
 * tarantula.animation.json, and true gives the robospid pair with tarantulalong.animation.json.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.CdarlingiEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class CdarlingiModel extends AnimatedGeoModel<CdarlingiEntity> {
    @Override
    public ResourceLocation getModelResource(CdarlingiEntity object) {
        // Each getter tests isMetal() on its own, so the three files stay a matched set only while
        // all three branches use the same test.
        if(!object.isMetal()) return new ResourceLocation("tarantula", "geo/cdarlingi.geo.json");
        return new ResourceLocation("tarantula", "geo/robospid.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(CdarlingiEntity object) {
        if(!object.isMetal()) return new ResourceLocation("tarantula", "textures/entity/tarantulas/cdarlingi.png");
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/robospid.png");
    }

    @Override
    public ResourceLocation getAnimationResource(CdarlingiEntity animatable) {
        if(!animatable.isMetal()) return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
        return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
    }
}
