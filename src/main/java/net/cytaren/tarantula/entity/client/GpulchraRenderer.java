/*
 * Draws a GpulchraEntity with GpulchraModel, adjusting some state from the entity before each call
 * to GeoEntityRenderer. render sets f_114477_ from m_6162_(). getRenderType calls m_85841_ on the
 * pose stack with a factor based on m_6162_() and hasEgg().
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.GpulchraEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GpulchraRenderer extends GeoEntityRenderer<GpulchraEntity> {

    public GpulchraRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GpulchraModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(GpulchraEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The field is shared by every entity this renderer draws, so both cases assign it: 0.3f *
        // 0.1f = 0.03f when m_6162_() is true, and 0.3f otherwise.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);

    }

    @Override
    public ResourceLocation getTextureLocation(GpulchraEntity instance) {
        // This must stay equal to GpulchraModel.getTextureResource.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/gpulchra.png");
    }

    @Override
    public RenderType getRenderType(GpulchraEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {

        // The branches give a factor of 0.1 when m_6162_() is true, 1.05 when it is false and
        // hasEgg() is true, and 1.0 when both are false.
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
