/*
 * Renders the Celectricblue spider through GeckoLib using CelectricblueModel. For each entity it
 * picks a uniform factor for m_85841_ on the pose stack and a matching f_114477_, then hands off
 * to the GeckoLib draw.
 */
package net.cytaren.tarantula.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;

import javax.annotation.Nullable;

import net.cytaren.tarantula.entity.custom.CelectricblueEntity;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class CelectricblueRenderer extends GeoEntityRenderer<CelectricblueEntity> {

    public CelectricblueRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new CelectricblueModel());
        // This is only the starting value, because m_7392_ overwrites f_114477_ before every draw.
        this.f_114477_ = 0.3F;
    }

    @Override
    public void m_7392_(CelectricblueEntity pEntity, float pEntityYaw, float pPartialTicks, PoseStack pMatrixStack, MultiBufferSource pBuffer, int pPackedLight) {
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

        // This runs after m_85841_, so the GeckoLib draw sees the factor already applied.
        super.m_7392_(pEntity, pEntityYaw, pPartialTicks, pMatrixStack, pBuffer, pPackedLight);
    }

    @Override
    public ResourceLocation m_5478_(CelectricblueEntity instance) {
        return new ResourceLocation("tarantula", "textures/entity/tarantulas/celectricblue.png");
    }

    @Override
    public RenderType getRenderType(CelectricblueEntity animatable, ResourceLocation texture, @Nullable MultiBufferSource bufferSource, float partialTick) {
        return super.getRenderType(animatable, texture, bufferSource, partialTick);
    }

    /**
     * The argument must be a CelectricblueEntity, or the cast throws ClassCastException.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return m_5478_((CelectricblueEntity) animatable);
    }
}
