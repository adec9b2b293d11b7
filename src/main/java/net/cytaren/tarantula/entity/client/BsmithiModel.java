/*
 * Tells GeckoLib where to find the geometry, texture and animation for a BsmithiEntity; each
 * getter ignores its argument and returns a fixed path in the tarantula namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.BsmithiEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BsmithiModel extends AnimatedGeoModel<BsmithiEntity> {
	@Override
	public ResourceLocation getModelResource(BsmithiEntity object) {
		// Geometry file named mexican_red_knee rather than after the entity, unlike most models
		// here.
		return new ResourceLocation("tarantula", "geo/mexican_red_knee.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BsmithiEntity object) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/bsmithi.png");
	}

	@Override
	public ResourceLocation getAnimationResource(BsmithiEntity animatable) {
		return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
	}
}
