/*
 * Renders the tseladonia entity with GeckoLib using a TseladoniaModel. render() picks f_114477_
 * from m_6162_() on each call before delegating. getRenderType() passes m_85841_ factors on the
 * incoming pose stack, chosen from m_6162_() and hasEgg(), that are smaller than the siblings'
 * adult factors, then returns the base render type.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cytaren.tarantula.entity.custom.TseladoniaEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class TseladoniaRenderer extends GeoEntityRenderer<TseladoniaEntity> {
    public TseladoniaRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TseladoniaModel());

        // Default f_114477_; render() overwrites it before every draw.
        this.f_114477_ = 0.3f;

    }

    public void render(TseladoniaEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // The field is renderer-wide, so both branches assign it to avoid carrying a prior
        // entity's value. True: 0.3 * 0.1 = 0.03; false: 0.3.
        if (pEntity.m_6162_()) {
            this.f_114477_ = 0.3f * .1f;
        } else {
            this.f_114477_ = 0.3f;
        }
        super.render(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    public ResourceLocation getTextureLocation(TseladoniaEntity instance) {
        // Same path as TseladoniaModel.getTextureResource; update both together.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/tseladonia.png");
    }

    public RenderType getRenderType(TseladoniaEntity animatable, float partialTicks, com.mojang.blaze3d.vertex.PoseStack stack, net.minecraft.client.renderer.MultiBufferSource renderTypeBuffer, com.mojang.blaze3d.vertex.VertexConsumer vertexBuilder, int packedLightIn, net.minecraft.resources.ResourceLocation textureLocation)
    {
        // Factor is 0.4 without an egg and 0.45 with one. m_6162_() true uses 0.1, a quarter of
        // 0.4, and ignores hasEgg().
        if(!animatable.m_6162_()){
            if(!animatable.hasEgg()) {
                stack.m_85841_(.4F, .4F, .4F);
            } else {
                stack.m_85841_(.45F, .45F, .45F);
            }
        } else {
            stack.m_85841_(0.1F, 0.1F, 0.1F);
        }

        return super.getRenderType(animatable, partialTicks, stack, renderTypeBuffer, vertexBuilder, packedLightIn, textureLocation);
    }
}
