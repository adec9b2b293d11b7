/*
 * Draws an AchalcodesEntity through GeckoLib with AchalcodesModel, adjusting the drawing from the
 * entity's state on every frame. render sets f_114477_ before it delegates to the parent, and
 * getRenderType scales the pose stack before it returns the parent's render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.AchalcodesEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class AchalcodesRenderer extends GeoEntityRenderer<AchalcodesEntity> {
	public AchalcodesRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AchalcodesModel());
		// Initial value; render assigns it again on every call.
		this.f_114477_ = 0.3f;
	}

	@Override
	public void render(AchalcodesEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
		// The field outlives a single call, so both branches must assign it: m_6162_ true gives
		// 0.3 × 0.1 = 0.03, false restores 0.3, keeping one entity's value from leaking into the
		// next.
		if(entity.m_6162_()) {
			this.f_114477_ = 0.3f * 0.1f;
		} else {
			this.f_114477_ = 0.3f;
		}

		super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(AchalcodesEntity instance) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/achalcodes.png");
	}

	@Override
	public RenderType getRenderType(AchalcodesEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
		// Uniform factor: 0.1 when m_6162_ is true, with hasEgg not consulted; otherwise 1.05 when
		// hasEgg is true, a 5% enlargement, and 1 when it is false.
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
