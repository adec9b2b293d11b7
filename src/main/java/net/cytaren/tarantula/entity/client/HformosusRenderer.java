/*
 * Renders Hformosus through GeckoLib using HformosusModel, with the same per-entity sizing as the
 * Celectricblue renderer. The factor given to m_85841_ and the f_114477_ value are both chosen
 * before super.m_7392_ draws.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.cytaren.tarantula.entity.custom.HformosusEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class HformosusRenderer extends GeoEntityRenderer<HformosusEntity> {

    public HformosusRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HformosusModel());
        this.f_114477_ = 0.3F;
    }

    @Override
    public void m_7392_(HformosusEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
        // Ajustar escala si la araña es un bebé

        if (pEntity.m_6162_()) {

            this.f_114477_ = 0.3f * 0.1f;
            pMatrixStack.m_85841_(0.1f, 0.1f, 0.1f);
        } else {


            if (pEntity.hasEgg()) {
                this.f_114477_ = 0.35f;
                pMatrixStack.m_85841_(1.05f, 1.05f, 1.05f);
            } else {
                this.f_114477_ = 0.3f;
                pMatrixStack.m_85841_(1.0f, 1.0f, 1.0f);
            }
        }

        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(HformosusEntity instance) {
        // This is the same path HformosusModel.getTextureResource returns, so change both
        // together.
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/hformosus.png");
    }

    @Override
    public RenderType getRenderType(HformosusEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }

    /**
     * The caller must pass a HformosusEntity, or the cast throws ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((HformosusEntity) animatable);
    }
}
