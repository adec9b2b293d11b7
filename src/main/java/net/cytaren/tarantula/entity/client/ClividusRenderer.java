/*
 * Draws a ClividusEntity with ClividusModel. Before each hand-off to GeoEntityRenderer it resets
 * f_114477_ from m_6162_() in render, and in getRenderType it calls m_85841_ on the pose stack
 * with a factor that depends on m_6162_() and hasEgg().
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.cytaren.tarantula.entity.custom.ClividusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class ClividusRenderer extends GeoEntityRenderer<ClividusEntity> {

    public ClividusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ClividusModel());
        this.f_114477_ = 0.3f;
    }

    @Override
    public void render(ClividusEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The field belongs to the one renderer instance, so it is set again for each entity: 0.3f
        // * 0.1f = 0.03f when m_6162_() is true, and back to 0.3f otherwise.
        if(pEntity.m_6162_())
        {
            f_114477_ = 0.3f * 0.1f;
        }else{
            f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);

    }

    @Override
    public ResourceLocation getTextureLocation(ClividusEntity instance) {
        // This repeats ClividusModel.getTextureResource and must keep the same path.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/clividus.png");
    }

    @Override
    public RenderType getRenderType(ClividusEntity animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // The stack gets 0.1 on each axis when m_6162_() is true. Otherwise it gets 1.05 if
        // hasEgg() and 1.0 if not, so an egg adds 5 percent.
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
