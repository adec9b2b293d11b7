/*
 * Draws a BboehmeiEntity through GeckoLib with BboehmeiModel, adjusting the drawing from the
 * entity's state on every frame. render sets f_114477_ before it delegates, getTextureLocation
 * follows isSus() just as the model does, and getRenderType scales the pose stack before returning
 * the parent's render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.BboehmeiEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BboehmeiRenderer extends GeoEntityRenderer<BboehmeiEntity> {
	public BboehmeiRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BboehmeiModel());
		// Initial value; render assigns it again on every call.
		this.f_114477_ = 0.3f;
	}

	@Override
	public void render(BboehmeiEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
		// The field persists between calls, so both branches assign it: m_6162_ true gives 0.3 ×
		// 0.1 = 0.03, false restores 0.3.
		if(entity.m_6162_()) {
			this.f_114477_ = 0.3f * 0.1f;
		} else {
			this.f_114477_ = 0.3f;
		}

		super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(BboehmeiEntity instance) {

		// Applies the same isSus() test and paths as BboehmeiModel.getTextureResource, so both
		// lookups give one texture for a given entity.
		if (!instance.isSus())
		{
			return new ResourceLocation("tarantula", "textures/entity/tarantulas/bboehmei.png");
		} else {
			return new ResourceLocation("tarantula", "textures/entity/tarantulas/bboehmeiamog.png");
		}
	}

	@Override
	public RenderType getRenderType(BboehmeiEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
		// Uniform factor: 0.1 when m_6162_ is true, with hasEgg ignored; otherwise 1.05 with an
		// egg, 5% larger, and 1 without.
		if (animatable.m_6162_()) {
			stack.m_85841_(0.1f, 0.1f, 0.1f);
		}
		else
		{
			if (!animatable.hasEgg()) {
				stack.m_85841_(1f, 1f, 1f);
			} else {
				stack.m_85841_(1.05f, 1.05f, 1.05f);
			}
		}
		return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
	}
}
