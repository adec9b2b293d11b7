// Stand-in for GeckoLib's GeoEntityRenderer (not GeckoLib): loads the model's files and asks for the render type; draws nothing.
package software.bernie.geckolib3.renderers.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.model.AnimatedGeoModel;

public class GeoEntityRenderer<T extends LivingEntity & IAnimatable> extends EntityRenderer<T> {
    private final AnimatedGeoModel<T> modelProvider;

    public GeoEntityRenderer(EntityRendererProvider.Context context, AnimatedGeoModel<T> modelProvider) {
        super(context);
        this.modelProvider = modelProvider;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /**
     * Loads the model's geometry, texture and animation files from the class path
     * (assets/&lt;namespace&gt;/&lt;path&gt;), then asks getRenderType for the entity's texture.
     *
     * @throws IllegalStateException naming the file when one of them is missing
     */
    public void render(T entity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight) {
        load(modelProvider.getModelResource(entity), "geometry");
        load(modelProvider.getTextureResource(entity), "texture");
        load(modelProvider.getAnimationResource(entity), "animation");
        getRenderType(entity, partialTicks, poseStack, buffer, null, packedLight, getTextureLocation(entity));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return getTextureLocation(entity);
    }

    /** The model's texture for the entity. */
    public ResourceLocation getTextureLocation(T entity) {
        return modelProvider.getTextureResource(entity);
    }

    public RenderType getRenderType(T animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer,
            VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        return RenderType.entityCutoutNoCull(textureLocation);
    }

    /** Host side: the model this renderer was made with. */
    public AnimatedGeoModel<T> getGeoModelProvider() {
        return modelProvider;
    }

    private static void load(ResourceLocation location, String kind) {
        String path = "assets/" + location.getNamespace() + "/" + location.getPath();
        ClassLoader loader = GeoEntityRenderer.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("Missing " + kind + " file " + location + " (" + path + ")");
            }
            in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read " + kind + " file " + location + " (" + path + ")", e);
        }
    }
}
