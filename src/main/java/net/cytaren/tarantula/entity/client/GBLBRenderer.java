/*
 * Draws a GBLBEntity with GBLBModel. Before calling GeoEntityRenderer, render resets f_114477_
 * from m_6162_(), and getRenderType calls m_85841_ on the pose stack with a factor from m_6162_()
 * and hasEgg().
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.GBLBEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GBLBRenderer extends GeoEntityRenderer<GBLBEntity> {

    public GBLBRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GBLBModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(GBLBEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // This runs every frame because one renderer instance serves every entity of this type. It
        // gives 0.03f (0.3f * 0.1f) when m_6162_() is true and 0.3f otherwise.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);

    }

    @Override
    public ResourceLocation getTextureLocation(GBLBEntity instance) {
        // This path must match GBLBModel.getTextureResource.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/gblb.png");
    }

    @Override
    public RenderType getRenderType(GBLBEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {

        // The factor is 0.1 on each axis if m_6162_() is true, otherwise 1.05 if hasEgg() or 1.0
        // if not. hasEgg() is read only in the second case.
        if(animatable.m_6162_())
        {
            stack.m_85841_(0.1f, 0.1f, 0.1f);
        }else{
            if(!animatable.hasEgg())
            {
                stack.m_85841_(1.f, 1.f, 1.f);

            }else{
                stack.m_85841_(1.05f, 1.05f, 1.05f);
            }
        }
        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }

}
