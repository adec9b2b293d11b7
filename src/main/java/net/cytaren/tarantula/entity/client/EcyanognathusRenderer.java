/*
 * Draws an EcyanognathusEntity with EcyanognathusModel. render sets f_114477_ from m_6162_().
 * getTextureLocation picks the texture with the same m_6162_() test the model uses. getRenderType
 * calls m_85841_ on the pose stack with a factor chosen from m_6162_() and hasEgg(), then
 * delegates to super.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.EcyanognathusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class EcyanognathusRenderer extends GeoEntityRenderer<EcyanognathusEntity> {

    public EcyanognathusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EcyanognathusModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(EcyanognathusEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Both branches assign the field because it is shared by every entity this one renderer
        // draws. True gives 0.3f * 0.1f = 0.03f, and false gives 0.3f.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation getTextureLocation(EcyanognathusEntity instance) {
        // This repeats the branch in EcyanognathusModel.getTextureResource; if either one changes
        // its test or paths, the two will disagree.
        if(!instance.m_6162_()) return new ResourceLocation("tarantula", "textures/entity/tarantulas/ecyanognathus.png");
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/ecyanognathussling.png");
    }

    @Override
    public RenderType getRenderType(EcyanognathusEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // So an entity with m_6162_() true gets both the sling texture and the 0.1 factor.
        // Otherwise the factor is 1.05 with hasEgg() and 1.0 without it.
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
