/*
 * Tells GeckoLib where to find the geometry, texture and animation for an AchalcodesEntity; every
 * getter ignores its argument and returns a fixed path in the tarantula namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.AchalcodesEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class AchalcodesModel extends AnimatedGeoModel<AchalcodesEntity> {
	@Override
	public ResourceLocation getModelResource(AchalcodesEntity object) {
		return new ResourceLocation("tarantula", "geo/achalcodes.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AchalcodesEntity object) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/achalcodes.png");
	}

	@Override
	public ResourceLocation getAnimationResource(AchalcodesEntity animatable) {
		// This animation file is shared with most of the other tarantula models here, so changes
		// to it reach them all.
		return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
	}
}
