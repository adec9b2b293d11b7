/*
 * Draws a BsimoroxigorumEntity through GeckoLib with BsimoroxigorumModel, adjusting the drawing
 * from the entity's state on every frame. render sets f_114477_ before it hands off to the parent,
 * and getRenderType scales the pose stack before it returns the parent's render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.BsimoroxigorumEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BsimoroxigorumRenderer extends GeoEntityRenderer<BsimoroxigorumEntity> {
	public BsimoroxigorumRenderer(EntityRendererProvider.Context renderManager) {
		super(renderManager, new BsimoroxigorumModel());
		// Initial value; render assigns it again on every call.
		this.f_114477_ = 0.3f;
	}

	@Override
	public void render(BsimoroxigorumEntity entity, float entityYaw, float partialTicks, PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
		// Both branches assign because the field keeps its value across calls: m_6162_ true gives
		// 0.3 × 0.1 = 0.03, false restores 0.3, so no entity inherits the previous one's value.
		if(entity.m_6162_()) {
			this.f_114477_ = 0.3f * 0.1f;
		} else {
			this.f_114477_ = 0.3f;
		}

		super.render(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation getTextureLocation(BsimoroxigorumEntity instance) {
		return new ResourceLocation("tarantula", "textures/entity/tarantulas/bsimoroxigorum.png");
	}

	@Override
	public RenderType getRenderType(BsimoroxigorumEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
		// Same factor on all axes: 0.1 when m_6162_ is true, regardless of hasEgg; otherwise 1.05
		// with an egg, drawn 5% larger, and 1 without.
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
