/*
 * Tells GeckoLib where to find the geometry, texture and animation for an AgeniculataEntity; each
 * getter ignores its argument and returns a fixed path in the tarantula namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.AgeniculataEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class AgeniculataModel extends AnimatedGeoModel<AgeniculataEntity> {
	@Override
	public ResourceLocation getModelResource(AgeniculataEntity object) {
		return new ResourceLocation("tarantula", "geo/ageniculata.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(AgeniculataEntity object) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/ageniculata.png");
	}

	@Override
	public ResourceLocation getAnimationResource(AgeniculataEntity animatable) {
		// The animation file is the one most other tarantula models in this package also use, so
		// editing it affects them too.
		return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
	}
}
