/*
 * Tells GeckoLib how to draw a BboehmeiEntity: mexican_fireleg geometry and the shared tarantula
 * animation for every entity, while the texture is picked per entity from isSus().
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.BboehmeiEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BboehmeiModel extends AnimatedGeoModel<BboehmeiEntity> {
	@Override
	public ResourceLocation getModelResource(BboehmeiEntity object) {
		return new ResourceLocation("tarantula", "geo/mexican_fireleg.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BboehmeiEntity object) {
		// Evaluated on each lookup, so when isSus() flips the next frame uses bboehmeiamog.png
		// instead of bboehmei.png, or the reverse, without a new model.
		if (!object.isSus())
		{
			return new ResourceLocation("tarantula", "textures/entity/tarantulas/bboehmei.png");
		} else {
			return new ResourceLocation("tarantula", "textures/entity/tarantulas/bboehmeiamog.png");
		}
	}

	@Override
	public ResourceLocation getAnimationResource(BboehmeiEntity animatable) {
		return new ResourceLocation("tarantula", "animations/tarantula.animation.json");
	}
}
