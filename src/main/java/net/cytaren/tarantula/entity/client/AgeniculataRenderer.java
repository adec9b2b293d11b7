/*
 * Draws an AgeniculataEntity through GeckoLib with AgeniculataModel, adjusting the drawing from
 * the entity's state on every frame. render sets f_114477_ before it hands off to the parent, and
 * getRenderType scales the pose stack before it returns the parent's render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.AgeniculataEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class AgeniculataRenderer extends GeoEntityRenderer<AgeniculataEntity> {
	public AgeniculataRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new AgeniculataModel());
		// Initial value; render assigns it again on every call.
		this.f_114477_ = 0.3f;
	}

	@Override
	public void render(AgeniculataEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
		// Both branches assign because the field persists between calls: m_6162_ true gives 0.3 ×
		// 0.1 = 0.03, false restores 0.3, so a value set for one entity never sticks to the next.
		if(entity.m_6162_()) {
			this.f_114477_ = 0.3f * 0.1f;
		} else {
			this.f_114477_ = 0.3f;
		}

		super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(AgeniculataEntity instance) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/ageniculata.png");
	}

	@Override
	public RenderType getRenderType(AgeniculataEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
		// Same factor on every axis: 0.1 when m_6162_ is true, whatever hasEgg reports; otherwise
		// 1.05 with an egg, drawing it 5% larger, and 1 without.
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
