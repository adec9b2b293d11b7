/*
 * Tells GeckoLib where to find the geometry, texture and animation for an AbreyeriEntity; each
 * getter ignores its argument and returns a fixed path in the tarantula namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.AbreyeriEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class AbreyeriModel extends AnimatedGeoModel<AbreyeriEntity> {
	@Override
	public ResourceLocation getModelResource(AbreyeriEntity object) {
		return new ResourceLocation("tarantula", "geo/abreyeri.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AbreyeriEntity object) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/abreyeri.png");
	}

	@Override
	public ResourceLocation getAnimationResource(AbreyeriEntity animatable) {
		// Several other tarantula models name this same animation file, so editing it changes them
		// too.
		return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
	}
}
