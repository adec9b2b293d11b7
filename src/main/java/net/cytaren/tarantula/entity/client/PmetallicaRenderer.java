/*
 * Draws the pmetallica entity via GeckoLib with a PmetallicaModel. render() sets f_114477_ from
 * m_6162_() on every call before delegating. getRenderType() calls m_85841_ on the supplied pose
 * stack with a factor based on m_6162_() and hasEgg(), then returns the base class's render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cytaren.tarantula.entity.custom.PmetallicaEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class PmetallicaRenderer extends GeoEntityRenderer<PmetallicaEntity> {
    public PmetallicaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new PmetallicaModel());

        // Initial value; render() always overwrites f_114477_ before drawing.
        this.f_114477_ = 0.3f;

    }

    public void render(PmetallicaEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Reset on every call because the field is one value held by the renderer. m_6162_() true
        // yields 0.3 * 0.1 = 0.03 and false yields 0.3.
        if (pEntity.m_6162_()) {
            this.f_114477_ = 0.3f * .1f;
        } else {
            this.f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    public ResourceLocation getTextureLocation(PmetallicaEntity instance) {
        // Duplicates the path in PmetallicaModel.getTextureResource; change both together.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/pmetallica.png");
    }

    public RenderType getRenderType(PmetallicaEntity animatable, float partialTicks, com.mojang.blaze3d.vertex.PoseStack stack, net.minecraft.client.renderer.MultiBufferSource renderTypeBuffer, com.mojang.blaze3d.vertex.VertexConsumer vertexBuilder, int packedLightIn, net.minecraft.resources.ResourceLocation textureLocation)
    {
        // Factor: 1 normally, 1.05 when hasEgg() is true, and 0.1 whenever m_6162_() is true,
        // whichever egg state.
        if(!animatable.m_6162_()){
            if(!animatable.hasEgg()) {
                stack.m_85841_(1F, 1F, 1F);
            } else {
                stack.m_85841_(1.05F, 1.05F, 1.05F);
            }
        } else {
            stack.m_85841_(0.1F, 0.1F, 0.1F);
        }

        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }
}
