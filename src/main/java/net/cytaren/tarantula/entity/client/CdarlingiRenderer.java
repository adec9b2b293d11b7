/*
 * Draws a CdarlingiEntity with CdarlingiModel, setting some state from the entity before each
 * hand-off to GeoEntityRenderer. render sets the inherited field f_114477_ from m_6162_().
 * getRenderType calls m_85841_ on the pose stack with a factor chosen from m_6162_() and hasEgg(),
 * then delegates to super.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.CdarlingiEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class CdarlingiRenderer extends GeoEntityRenderer<CdarlingiEntity> {

    public CdarlingiRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CdarlingiModel());
        // This is only the starting value, because render reassigns the field on every call.
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(CdarlingiEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // One renderer instance draws every entity of this type, so both branches must assign the
        // field. Without the else, the 0.03f (0.3f * 0.1f) set for one entity would carry over to
        // the next.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }

        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);

    }

    @Override
    public ResourceLocation getTextureLocation(CdarlingiEntity instance) {
        // This uses the same isMetal() test and paths as CdarlingiModel.getTextureResource, so
        // change both together or they will disagree.
        if(!instance.isMetal()) return new ResourceLocation("tarantula", "textures/entity/tarantulas/cdarlingi.png");
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/robospid.png");
    }

    @Override
    public RenderType getRenderType(CdarlingiEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // The factor is the same on all three axes: 0.1 when m_6162_() is true, otherwise 1.05
        // with hasEgg() and 1.0 without it. m_6162_() is checked first, so hasEgg() has no effect
        // when it is true.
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
