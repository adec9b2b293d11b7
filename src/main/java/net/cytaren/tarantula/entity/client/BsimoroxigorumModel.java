/*
 * Tells GeckoLib where to find the geometry, texture and animation for a BsimoroxigorumEntity;
 * each getter ignores its argument and returns a fixed path in the tarantula namespace.
 */
package net.cytaren.tarantula.entity.client;

import net.cytaren.tarantula.entity.custom.BsimoroxigorumEntity;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BsimoroxigorumModel extends AnimatedGeoModel<BsimoroxigorumEntity> {
	@Override
	public ResourceLocation getModelResource(BsimoroxigorumEntity object) {
		return new ResourceLocation("tarantula", "geo/bsimoroxigorum.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(BsimoroxigorumEntity object) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/bsimoroxigorum.png");
	}

	@Override
	public ResourceLocation getAnimationResource(BsimoroxigorumEntity animatable) {
		// Unlike the other tarantula models here, this uses tarantulalong.animation.json, whose
		// bones must fit bsimoroxigorum.geo.json.
		return new ResourceLocation("tarantula", "animations/tarantulalong.animation.json");
	}
}
