/*
 * Draws a DpentalorisEntity with DpentalorisModel, setting state from the entity before each call
 * to GeoEntityRenderer. render picks f_114477_ from m_6162_(). getRenderType calls m_85841_ on the
 * pose stack, using smaller factors than the other renderers here whenever m_6162_() is false.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.DpentalorisEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class DpentalorisRenderer extends GeoEntityRenderer<DpentalorisEntity> {

    public DpentalorisRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DpentalorisModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(DpentalorisEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // This is reassigned on every frame because the renderer instance is shared. With
        // m_6162_() true it becomes 0.03f (0.3f * 0.1f), and otherwise it goes back to 0.3f.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);

    }

    @Override
    public ResourceLocation getTextureLocation(DpentalorisEntity instance) {
        // This must match DpentalorisModel.getTextureResource.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/dpentaloris.png");
    }

    @Override
    public RenderType getRenderType(DpentalorisEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // When m_6162_() is true the factor is 0.1, the same as the other renderers. When it is
        // false the factor is 0.8, or 0.85 with hasEgg(), where the other renderers use 1.0 and
        // 1.05.
        if(animatable.m_6162_())
        {
            stack.m_85841_(0.1f, 0.1f, 0.1f);
        }else{
            if(!animatable.hasEgg())
            {
                stack.m_85841_(0.8f, 0.8f, 0.8f);

            }else{
                stack.m_85841_(0.85f, 0.85f, 0.85f);
            }
        }
        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }

}
