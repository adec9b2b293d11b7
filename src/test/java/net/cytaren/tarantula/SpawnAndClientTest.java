/*
 * Loads the mod once, then checks each of the mod's entity types. Each spawns with the attributes
 * its own class's setAttributes returns, has a spawn egg named after it, and has a GeckoLib
 * renderer bound. The tests also check which scale, shadow, texture, model and animation files a
 * renderer picks. Mobs for drawing are created on the shared Level in client. ServerLevels are
 * made where attributes or goals are driven. The private helpers turn registry, renderer, goal and
 * controller lookups into single calls.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import com.mojang.blaze3d.vertex.PoseStack;

import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.GpulchraEntity;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Spawning and the client side: attributes, spawn eggs, renderers, assets and animations. The
 * species' flag setters are package-private, so the animation flags are set by driving the
 * species' own goals, as the game does.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class SpawnAndClientTest {
    // Built once in load and shared by every test that makes mobs to draw. It is static because a
    // @BeforeAll method must be static under JUnit's default per-method lifecycle.
    private static Level client;

    @BeforeAll
    static void load() {
        // Registries have to be filled before the Level is built and before any test reads
        // types().
        ModLoader.load();
        client = new Level(true, 1L);
    }

    @Test
    void everyTypeSpawnsWithItsSpeciesAttributes() throws Exception {
        ServerLevel level = new ServerLevel(1L);
        // Checking the count first stops the loop below from passing on an empty map.
        assertEquals(19, types().size());
        for (EntityType<?> type : types().values()) {
            LivingEntity mob = (LivingEntity) type.m_20615_(level);
            // getMethod finds only a public setAttributes, and invoke(null) needs it to be static.
            // A species class without one makes the test fail with NoSuchMethodException.
            AttributeSupplier own = (AttributeSupplier) mob.getClass().getMethod("setAttributes").invoke(null);
            // The type name is the failure message, so a mismatch names the species. Both values
            // are compared within 1e-6.
            assertEquals(own.getValue(Attributes.f_22276_), mob.m_21223_(), 1e-6, type.toString());
            assertEquals(own.getValue(Attributes.f_22281_), mob.getAttributeValue(Attributes.f_22281_), 1e-6, type.toString());
        }
    }

    @Test
    void eachSpawnEggSpawnsItsOwnSpecies() {
        // The scan is not filtered by namespace, so any ForgeSpawnEggItem in the registry ends up
        // in this map. Keying by item path in a TreeMap makes the comparison independent of
        // registry order.
        Map<String, EntityType<?>> eggs = new TreeMap<>();
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof ForgeSpawnEggItem egg) {
                eggs.put(ForgeRegistries.ITEMS.getKey(item).getPath(), egg.getType());
            }
        }
        Map<String, EntityType<?>> expected = new TreeMap<>();
        // Each egg is the type's path plus "_spawn_egg", e.g. "gpulchra" maps to
        // "gpulchra_spawn_egg", and must hold that same type.
        types().forEach((name, type) -> expected.put(name + "_spawn_egg", type));
        assertEquals(expected, eggs);
    }

    @Test
    void clientSetupBindsARendererThatScalesAndShadowsByAgeAndEgg() {
        // One provider per type: 19 providers for 19 types.
        assertEquals(19, EntityRenderers.providerCount());
        types().values().forEach(type -> assertNotNull(renderer(type), type.toString()));

        GeoEntityRenderer renderer = renderer(ModEntityTypes.Gpulchra.get());
        // Both egg-carrying mobs read HasEgg=true through m_7378_. The second is also given
        // m_146762_(-24000), which makes it the baby case below.
        CompoundTag withEgg = new CompoundTag();
        withEgg.m_128379_("HasEgg", true);
        GpulchraEntity carrier = ModEntityTypes.Gpulchra.get().m_20615_(client);
        carrier.m_7378_(withEgg);
        GpulchraEntity babyWithEgg = ModEntityTypes.Gpulchra.get().m_20615_(client);
        babyWithEgg.m_7378_(withEgg);
        babyWithEgg.m_146762_(-24000);

        // Each shadow assertion reads the value the previous draw left on this renderer, so a draw
        // must come right before its shadow check. Expected results: baby with egg 0.1 and 0.03,
        // adult with egg 1.05 and 0.3, plain mob 1.0.
        assertEquals(0.1F, drawnScale(renderer, babyWithEgg), 1e-6);
        assertEquals(0.03F, renderer.getShadowRadius(), 1e-6);
        assertEquals(1.05F, drawnScale(renderer, carrier), 1e-6);
        assertEquals(0.3F, renderer.getShadowRadius(), 1e-6);
        assertEquals(1.0F, drawnScale(renderer, ModEntityTypes.Gpulchra.get().m_20615_(client)), 1e-6);
    }

    @Test
    void textureComesFromTheSpeciesAndNameAndTheModelAsksForTheSameFiles() {
        // With no name, the file is the registry path, e.g. "tblondi" gives
        // textures/entity/tarantulas/tblondi.png.
        types().forEach((name, type) -> assertTextures(type, type.m_20615_(client), name));

        // Custom names swap the texture: "Hedge" gives tblondihedge and "sus" gives bboehmeiamog.
        assertTextures(ModEntityTypes.Tblondi.get(), named(ModEntityTypes.Tblondi.get(), "Hedge"), "tblondihedge");
        assertTextures(ModEntityTypes.Bboehmei.get(), named(ModEntityTypes.Bboehmei.get(), "sus"), "bboehmeiamog");
        AgeableMob sling = ModEntityTypes.Ecyanognathus.get().m_20615_(client);
        sling.m_146762_(-24000);
        assertTextures(ModEntityTypes.Ecyanognathus.get(), sling, "ecyanognathussling");

        // The name "Robo" swaps the texture, geometry and animation files, not only the texture.
        Entity robo = named(ModEntityTypes.Cdarlingi.get(), "Robo");
        assertTextures(ModEntityTypes.Cdarlingi.get(), robo, "robospid");
        GeoEntityRenderer renderer = renderer(ModEntityTypes.Cdarlingi.get());
        assertEquals(new ResourceLocation("tarantula", "geo/robospid.geo.json"), renderer.getGeoModelProvider().getModelResource((IAnimatable) robo));
        assertEquals(new ResourceLocation("tarantula", "animations/tarantulalong.animation.json"),
                renderer.getGeoModelProvider().getAnimationResource((IAnimatable) robo));
    }

    @Test
    void everyNamedAssetLoadsAsAValidPlaceholder() throws IOException {
        // Insertion order fixes the drawing order, so a failure points at the same mob on every
        // run.
        Map<Entity, EntityType<?>> drawn = new LinkedHashMap<>();
        types().values().forEach(type -> drawn.put(type.m_20615_(client), type));
        drawn.put(named(ModEntityTypes.Tblondi.get(), "hedge"), ModEntityTypes.Tblondi.get());
        drawn.put(named(ModEntityTypes.Bboehmei.get(), "sus"), ModEntityTypes.Bboehmei.get());
        drawn.put(named(ModEntityTypes.Cdarlingi.get(), "robo"), ModEntityTypes.Cdarlingi.get());
        AgeableMob sling = ModEntityTypes.Ecyanognathus.get().m_20615_(client);
        sling.m_146762_(-24000);
        drawn.put(sling, ModEntityTypes.Ecyanognathus.get());

        for (Map.Entry<Entity, EntityType<?>> entry : drawn.entrySet()) {
            GeoEntityRenderer renderer = renderer(entry.getValue());
            // render loads the model's geometry, texture and animation, failing on a missing one.
            renderer.m_7392_(entry.getKey(), 0F, 0F, new PoseStack(), null, 0);
            // The path is opened from the classpath under assets/tarantula/. ImageIO.read returns
            // null when no reader can decode the stream, so a file that exists but is not an image
            // also fails.
            ResourceLocation texture = renderer.m_5478_(entry.getKey());
            try (InputStream in = resource(texture.getPath())) {
                assertNotNull(ImageIO.read(in), texture.toString());
            }
        }
        // Both animation files must define each of the five names, matched as quoted JSON strings,
        // e.g. "\"animation.tarantula.walk\"".
        for (String file : List.of("animations/tarantula.animation.json", "animations/tarantulalong.animation.json")) {
            try (InputStream in = resource(file)) {
                String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                for (String name : List.of("walk", "webbing", "kicking", "threat", "idle")) {
                    assertTrue(json.contains("\"animation.tarantula." + name + "\""), file + " " + name);
                }
            }
        }
    }

    @Test
    void predicatePicksWalkThenWebbingKickingThreatThenIdle() {
        // The player stands one block from the spider on x and is its target, which lets the kick
        // and threat goals start.
        ServerLevel level = new ServerLevel(1L);
        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(level);
        Player player = new Player(level);
        player.setPos(1, 0, 0);
        spider.setTarget(player);
        Goal web = goal(spider, "TarantulaWebGoal");
        Goal kick = goal(spider, "TarantulaHairKickingGoal");
        Goal threat = goal(spider, "TarantulaThreatPostureGoal");
        // Both goals must agree to start; otherwise driving them below would set flags the real
        // game would not.
        assertTrue(kick.m_8036_() && threat.m_8036_());
        // All three goals are driven before any animation is read, so every flag is set together.
        // The asserts then peel them off one at a time.
        web.m_8056_();
        kick.m_8056_();
        kick.m_8037_();
        threat.m_8056_();
        threat.m_8037_();

        // A moving event picks walk even while every flag is set.
        assertEquals(new AnimationBuilder.Entry("animation.tarantula.walk", true), play(spider, true));
        // Each m_8041_ call drops the highest remaining flag, and the next still event falls
        // through to the next animation in order.
        assertEquals(new AnimationBuilder.Entry("animation.tarantula.webbing", false), play(spider, false));
        web.m_8041_();
        assertEquals(new AnimationBuilder.Entry("animation.tarantula.kicking", true), play(spider, false));
        kick.m_8041_();
        assertEquals(new AnimationBuilder.Entry("animation.tarantula.threat", true), play(spider, false));
        threat.m_8041_();
        assertEquals(new AnimationBuilder.Entry("animation.tarantula.idle", true), play(spider, false));
    }

    @Test
    void everySpeciesControllerAnswersIdleWhenStillAndWalkWhenMoving() {
        for (EntityType<?> type : types().values()) {
            IAnimatable mob = (IAnimatable) type.m_20615_(client);
            // Exactly one controller, named "controller", exists under instance id 1. That is the
            // same id play uses, so both read the same data.
            assertEquals(List.of("controller"), List.copyOf(mob.getFactory().getOrCreateAnimationData(1).getAnimationControllers().keySet()));
            assertEquals("animation.tarantula.idle", play(mob, false).name(), type.toString());
            assertEquals("animation.tarantula.walk", play(mob, true).name(), type.toString());
        }
    }

    /** The mod's entity types by registry path. */
    private static Map<String, EntityType<?>> types() {
        // The TreeMap sorts by path, so loops and failure messages follow the same order on every
        // run.
        Map<String, EntityType<?>> types = new TreeMap<>();
        ForgeRegistries.ENTITY_TYPES.getKeys().stream().filter(key -> key.getNamespace().equals(Tarantula.MODID))
                .forEach(key -> types.put(key.getPath(), ForgeRegistries.ENTITY_TYPES.getValue(key)));
        return types;
    }

    private static GeoEntityRenderer renderer(EntityType<?> type) {
        // The provider's create runs on each call, which is why the scale test keeps one reference
        // to read the shadow state its draws leave.
        return (GeoEntityRenderer) EntityRenderers.getProvider(type).create(new EntityRendererProvider.Context());
    }

    private static Entity named(EntityType<?> type, String name) {
        Entity mob = type.m_20615_(client);
        mob.setCustomName(Component.literal(name));
        return mob;
    }

    /** Draws the mob with a new pose stack; the scale it was left with, the same on every axis. */
    private static float drawnScale(GeoEntityRenderer renderer, Entity mob) {
        // A fresh stack means the scale read back is only what this one draw applied.
        PoseStack stack = new PoseStack();
        renderer.m_7392_(mob, 0F, 0F, stack, null, 0);
        float[] scale = stack.getScale();
        // The helper rejects uneven scaling, so returning the x component stands for all three
        // axes.
        assertTrue(scale[0] == scale[1] && scale[1] == scale[2]);
        return scale[0];
    }

    private static void assertTextures(EntityType<?> type, Entity mob, String file) {
        // For example, file "robospid" gives tarantula:textures/entity/tarantulas/robospid.png.
        // The renderer and the model provider must both return it.
        ResourceLocation texture = new ResourceLocation("tarantula", "textures/entity/tarantulas/" + file + ".png");
        GeoEntityRenderer renderer = renderer(type);
        assertEquals(texture, renderer.m_5478_(mob), type.toString());
        assertEquals(texture, renderer.getGeoModelProvider().getTextureResource((IAnimatable) mob), type.toString());
    }

    private static Goal goal(GpulchraEntity mob, String name) {
        // Only the goal selector is searched. The first goal whose simple class name matches wins,
        // and orElseThrow fails the test when the species has none.
        return mob.getGoalSelector().getGoals().stream().filter(g -> g.getClass().getSimpleName().equals(name)).findFirst().orElseThrow();
    }

    /** Runs the animatable's controller for a still or moving event; the animation it set. */
    private static AnimationBuilder.Entry play(IAnimatable animatable, boolean moving) {
        AnimationController controller = animatable.getFactory().getOrCreateAnimationData(1).getAnimationControllers().get("controller");
        // The controller is run with one event, still or moving; any flags the goals left on the
        // mob decide the result.
        controller.process(new AnimationEvent<>(animatable, 0F, 0F, 0F, moving));
        // Only the first entry of the animation list the controller set is returned.
        return controller.getCurrentAnimation().getRawAnimationList().get(0);
    }

    private static InputStream resource(String path) {
        // A class loader resource path has no leading slash. A missing file fails here with the
        // path as the message, and callers close the stream with try-with-resources.
        InputStream in = SpawnAndClientTest.class.getClassLoader().getResourceAsStream("assets/tarantula/" + path);
        assertNotNull(in, path);
        return in;
    }
}
