// Stand-in for Minecraft's EntityRenderer (not the game): keeps the shadow radius; draws nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius. */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context context) {
    }

    /** render: draws nothing here. */
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
    }

    /** getTextureLocation. */
    public abstract ResourceLocation m_5478_(T entity);

    /** Host side: the current shadow radius. */
    public float getShadowRadius() {
        return f_114477_;
    }
}
