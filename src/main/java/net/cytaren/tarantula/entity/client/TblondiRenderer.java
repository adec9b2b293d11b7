/*
 * Draws the tblondi entity through GeckoLib with a TblondiModel, and both pick the texture from
 * isHedge(). render() sets f_114477_ from m_6162_() on every call before delegating.
 * getRenderType() applies m_85841_ to the given pose stack with larger factors than most sibling
 * renderers, chosen from m_6162_() and hasEgg(), then returns the base render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cytaren.tarantula.entity.custom.TblondiEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class TblondiRenderer extends GeoEntityRenderer<TblondiEntity> {
    public TblondiRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TblondiModel());

        // Initial f_114477_; render() assigns it again before each draw.
        this.f_114477_ = 0.3f;

    }

    public void render(TblondiEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Written in both branches since the value lives on the renderer and would otherwise leak
        // between entities. True gives 0.3 * 0.1 = 0.03; false gives 0.3.
        if (pEntity.m_6162_()) {
            this.f_114477_ = 0.3f * .1f;
        } else {
            this.f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    public ResourceLocation getTextureLocation(TblondiEntity instance) {
        // Same hedge choice as TblondiModel.getTextureResource, returning tblondihedge.png when
        // isHedge() is true.
        if (!instance.isHedge()) {
            return new ResourceLocation("tarantula", "textures/entity/tarantulas/tblondi.png");
        } else {
            return new ResourceLocation("tarantula", "textures/entity/tarantulas/tblondihedge.png");
        }
    }

    public RenderType getRenderType(TblondiEntity animatable, float partialTicks, com.mojang.blaze3d.vertex.PoseStack stack, net.minecraft.client.renderer.MultiBufferSource renderTypeBuffer, com.mojang.blaze3d.vertex.VertexConsumer vertexBuilder, int packedLightIn, net.minecraft.resources.ResourceLocation textureLocation)
    {


        // Factors are 1.25 without an egg and 1.3 with one. m_6162_() true uses 0.1 instead, which
        // is 0.1 / 1.25 = 0.08 of the adult no-egg factor.
        if(!animatable.m_6162_()){
            if(!animatable.hasEgg()) {
                stack.m_85841_(1.25F, 1.25F, 1.25F);
            } else {
                stack.m_85841_(1.3F, 1.3F, 1.3F);
            }
        } else {
            stack.m_85841_(0.1F, 0.1F, 0.1F);
        }

        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }
}
