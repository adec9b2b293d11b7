/*
 * Tests the egg sac blocks by calling their block hooks directly on a ServerLevel. Random ticks
 * raise HATCH and then hatch babies; step and fall hooks break eggs by chance and by entity type;
 * placing the sac's item adds eggs; a player breaking the block removes one egg; and the shape
 * depends on the egg count. Each test builds its level through levelWith, which fixes the seed and
 * time of day and sets the ground block, so chance-based counts can be held to ranges. A
 * reflective test sends every Egg_Sac field of ModBlocks through hatching.
 */
package net.cytaren.tarantula;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.custom.GBLBEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Egg sacs driven as the game drives a block: random ticks, entities on them, placement, breaking, shape. */
class EggSacTest {
    /**
     * The sac always sits at this position, with its ground block at POS.m_7495_; mobsAround
     * searches a box around it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    private static Block eggSac() {
        // The bare Egg_Sac, whose babies the tests expect to be GBLBEntity.
        return ModBlocks.Egg_Sac.get();
    }

    private static BlockState sac(Block block, int eggs) {
        // Only EGGS changes from the default state, so HATCH keeps its default, which the
        // placement test shows to be 0.
        return block.m_49966_().m_61124_(Egg_Sac.EGGS, eggs);
    }

    /** A server level (fixed seed) with the sac at POS on the ground block; every random tick passes the time gate. */
    private static ServerLevel levelWith(BlockState sac, Block ground) {
        // Seed 42 fixes the random sequence, so each count repeats from run to run, and time 0.67
        // is the value the doc names as passing the time gate on every tick.
        ServerLevel level = new ServerLevel(42L);
        level.setTimeOfDay(0.67F);
        // The ground block is set below POS first, then the sac at POS.
        level.m_7731_(POS.m_7495_(), ground.m_49966_(), 3);
        level.m_7731_(POS, sac, 3);
        return level;
    }

    private static void randomTick(ServerLevel level) {
        BlockState state = level.m_8055_(POS);
        // The hook draws from the level's own f_46441_, so successive calls take successive values
        // from the seeded source.
        state.m_60734_().m_213898_(state, level, POS, level.f_46441_);
    }

    private static List<AgeableMob> mobsAround(ServerLevel level) {
        // The box runs from (-2, 62, -2) to (3, 67, 3) around POS (0, 64, 0), which covers babies
        // at y 64 and x up to 0.9.
        return level.getEntitiesOfClass(AgeableMob.class, new AABB(-2, 62, -2, 3, 67, 3));
    }

    /** Eggs broken in `tries` steps (or falls) on a two-egg Egg_Sac, put back after each. */
    private static int breaks(ServerLevel level, Entity entity, boolean fall, int tries) {
        int broken = 0;
        for (int i = 0; i < tries; i++) {
            // Each try resets the sac to two eggs, so every try is independent and adds 0, 1 or 2
            // to the total.
            level.m_7731_(POS, sac(eggSac(), 2), 3);
            if (fall) {
                // The fall hook gets a fall distance of 3.0, while the step hook takes no
                // distance.
                eggSac().m_142072_(level, sac(eggSac(), 2), POS, entity, 3.0F);
            } else {
                eggSac().m_141947_(level, POS, sac(eggSac(), 2), entity);
            }
            // Eggs lost in this try are 2 minus the eggs left, so one egg left gives 2 − 1 = 1.
            broken += 2 - level.m_8055_(POS).m_61143_(Egg_Sac.EGGS);
        }
        return broken;
    }

    @Test
    void sacOnWebbedDirtHatchesOneBabyPerEggOnItsThirdPassingTick() {
        // The first two passing ticks raise HATCH from 0 to 1 to 2 without spawning anything.
        ServerLevel level = levelWith(sac(eggSac(), 4), ModBlocks.Webbed_Dirt.get());
        randomTick(level);
        assertEquals(1, level.m_8055_(POS).m_61143_(Egg_Sac.HATCH));
        randomTick(level);
        assertEquals(2, level.m_8055_(POS).m_61143_(Egg_Sac.HATCH));
        assertTrue(mobsAround(level).isEmpty());

        randomTick(level);
        assertTrue(level.m_46859_(POS), "the hatched sac is gone");
        // The third tick removes the sac and spawns one baby per egg, four here; the index checks
        // rely on mobsAround listing them in the order they spawned.
        List<AgeableMob> babies = mobsAround(level);
        assertEquals(4, babies.size());
        for (int j = 0; j < 4; j++) {
            AgeableMob baby = babies.get(j);
            assertInstanceOf(GBLBEntity.class, baby);
            assertEquals(-24000, baby.getAge());
            // Baby j sits at x = 0.3 + 0.2j (0.3, 0.5, 0.7, 0.9), at y 64 and z 0.3.
            assertEquals(0.3 + j * 0.2, baby.m_20185_(), 1e-9);
            assertEquals(64.0, baby.m_20186_(), 1e-9);
            assertEquals(0.3, baby.m_20189_(), 1e-9);
        }

        // The same sac on Blocks.f_50493_ stays identical to a fresh four-egg sac after twenty
        // ticks, so the ground block gates hatching.
        ServerLevel onDirt = levelWith(sac(eggSac(), 4), Blocks.f_50493_);
        for (int i = 0; i < 20; i++) {
            randomTick(onDirt);
        }
        assertEquals(sac(eggSac(), 4), onDirt.m_8055_(POS), "a sac on plain dirt never advances");
        assertTrue(mobsAround(onDirt).isEmpty());
    }

    @Test
    void outsideTheHatchWindowAboutOneTickIn30Advances() {
        ServerLevel level = levelWith(sac(eggSac(), 1), ModBlocks.Webbed_Dirt.get());
        // Time 0.0 moves the level outside the window where every tick passes, so the loop
        // measures the fallback rate.
        level.setTimeOfDay(0.0F);
        int advanced = 0;
        // Each tick on a reset one-egg sac leaves HATCH at 0 or 1, so the sum counts passing
        // ticks: 3000 at 1 in 30 expects 100, and the 70 to 130 band allows for random spread.
        for (int i = 0; i < 3000; i++) {
            randomTick(level);
            advanced += level.m_8055_(POS).m_61143_(Egg_Sac.HATCH);
            level.m_7731_(POS, sac(eggSac(), 1), 3);
        }
        assertTrue(advanced >= 70 && advanced <= 130, "expected about 100 of 3000, got " + advanced);
    }

    @Test
    void tramplingBreaksAnEggOneIn100AndFallingOneIn3() {
        ServerLevel level = levelWith(sac(eggSac(), 2), ModBlocks.Webbed_Dirt.get());
        Player player = new Player(level);
        // Steps: 3000 tries at 1 in 100 expect 30 eggs (band 15 to 50). Falls: 300 tries at 1 in 3
        // expect 100 (band 75 to 125).
        int stepped = breaks(level, player, false, 3000);
        assertTrue(stepped >= 15 && stepped <= 50, "expected about 30 of 3000 steps, got " + stepped);
        int fallen = breaks(level, player, true, 300);
        assertTrue(fallen >= 75 && fallen <= 125, "expected about 100 of 300 falls, got " + fallen);
        // With shift held down, the player's 3000 steps break nothing.
        player.setShiftKeyDown(true);
        assertEquals(0, breaks(level, player, false, 3000), "stepping carefully never tramples");

        level.m_7731_(POS, sac(eggSac(), 1), 3);
        // A one-egg sac that loses its egg is removed instead of being left empty; the loop falls
        // up to 100 times and stops once level.m_46859_(POS) holds.
        for (int i = 0; i < 100 && !level.m_46859_(POS); i++) {
            eggSac().m_142072_(level, sac(eggSac(), 1), POS, player, 3.0F);
        }
        assertTrue(level.m_46859_(POS), "a one-egg sac goes away");
    }

    @Test
    void onlyPlayersAndMobsAllowedByMobGriefingBreakEggs() {
        ServerLevel level = levelWith(sac(eggSac(), 2), ModBlocks.Webbed_Dirt.get());
        Zombie zombie = new Zombie(level);
        // A zombie breaks nothing by falling but does trample, so falls and steps are gated
        // differently.
        assertEquals(0, breaks(level, zombie, true, 300), "zombies never break eggs by falling");
        assertTrue(breaks(level, zombie, false, 3000) > 0, "zombies still trample");
        // A GBLB, a bat, an item entity and an experience orb must break nothing either way; a
        // failure is labelled with the entity's simple class name.
        List<Entity> never = List.of(ModEntityTypes.GBLB.get().m_20615_(level), new Bat(level),
                new ItemEntity(level, 0, 64, 0, ItemStack.f_41583_), new ExperienceOrb(level, 0, 64, 0, 1));
        for (Entity entity : never) {
            assertEquals(0, breaks(level, entity, false, 3000) + breaks(level, entity, true, 300), entity.getClass().getSimpleName());
        }

        // With the f_46132_ rule false, a cow's falls break nothing while a new player's still do.
        // Once the rule is set back to true the cow breaks eggs, so the rule is read at each fall.
        level.m_46469_().set(GameRules.f_46132_, false);
        Cow cow = new Cow(level);
        assertEquals(0, breaks(level, cow, true, 300), "no mob griefing: a cow breaks none");
        assertTrue(breaks(level, new Player(level), true, 300) > 0, "a player breaks eggs whatever the rule");
        level.m_46469_().set(GameRules.f_46132_, true);
        assertTrue(breaks(level, cow, true, 300) > 0, "mob griefing: a cow breaks eggs");
    }

    @Test
    void placingTheSacsOwnItemOnItAddsAnEggUpToFour() {
        // The sac starts at HATCH 1 so the loop can show that adding eggs keeps that value.
        ServerLevel level = levelWith(sac(eggSac(), 1).m_61124_(Egg_Sac.HATCH, 1), ModBlocks.Webbed_Dirt.get());
        Player player = new Player(level);
        // One context clicks the top of POS with the bare Egg_Sac item and is reused in every
        // round.
        BlockPlaceContext place = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(eggSac()), POS, Direction.UP);
        for (int eggs = 2; eggs <= 4; eggs++) {
            // Each round, m_6864_ must accept, then the state from m_5573_ is written, giving 2, 3
            // and 4 eggs in turn.
            assertTrue(eggSac().m_6864_(level.m_8055_(POS), place));
            level.m_7731_(POS, eggSac().m_5573_(place), 3);
            assertEquals(eggs, level.m_8055_(POS).m_61143_(Egg_Sac.EGGS));
            assertEquals(1, level.m_8055_(POS).m_61143_(Egg_Sac.HATCH), "adding an egg keeps HATCH");
        }
        // At four eggs m_6864_ refuses, and m_5573_ still answers four, so the count stays at
        // four.
        assertFalse(eggSac().m_6864_(level.m_8055_(POS), place), "a full sac takes no more");
        assertEquals(4, eggSac().m_5573_(place).m_61143_(Egg_Sac.EGGS));

        level.m_7731_(POS, sac(eggSac(), 2), 3);
        BlockPlaceContext otherSac = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND,
                new ItemStack(ModBlocks.Egg_Sac_Gpulchra.get()), POS, Direction.UP);
        // The sac refuses an Egg_Sac_Gpulchra item, and refuses its own item when the player is
        // sneaking.
        assertFalse(eggSac().m_6864_(level.m_8055_(POS), otherSac), "another sac's item");
        player.setShiftKeyDown(true);
        assertFalse(eggSac().m_6864_(level.m_8055_(POS), place), "a sneaking player");
        // Clicking above the sac, at POS.m_7494_, yields the block's default state, a new sac and
        // not an addition.
        BlockPlaceContext onAir = new BlockPlaceContext(level, player, InteractionHand.MAIN_HAND, new ItemStack(eggSac()),
                POS.m_7494_(), Direction.UP);
        assertEquals(eggSac().m_49966_(), eggSac().m_5573_(onAir), "a new sac: one egg at HATCH 0");
    }

    @Test
    void breakingByAPlayerRemovesOneEgg() {
        ServerLevel level = levelWith(sac(eggSac(), 3), ModBlocks.Webbed_Dirt.get());
        Player player = new Player(level);
        for (int eggs = 2; eggs >= 0; eggs--) {
            // As the game does: the block is removed, then the block's playerDestroy runs with the old state.
            BlockState before = level.m_8055_(POS);
            level.m_7471_(POS, false);
            // The call gets the state from before removal, with null and an empty stack for the
            // remaining arguments; three rounds go 3 to 2 to 1 to gone.
            eggSac().m_6240_(level, player, POS, before, null, ItemStack.f_41583_);
            if (eggs > 0) {
                assertEquals(eggs, level.m_8055_(POS).m_61143_(Egg_Sac.EGGS));
            } else {
                assertTrue(level.m_46859_(POS), "breaking the last egg leaves nothing");
            }
        }
    }

    @Test
    void oneEggGivesTheSmallBoxMoreTheWideOne() {
        ServerLevel level = levelWith(sac(eggSac(), 1), ModBlocks.Webbed_Dirt.get());
        // One egg gives a box from 3 to 12 pixels in x and z and 0 to 7 in y, while two to four
        // eggs widen it to 1 to 15; pixels multiplies each bound by 16.
        AABB one = eggSac().m_5940_(sac(eggSac(), 1), level, POS, CollisionContext.empty()).bounds();
        assertArrayEquals(new double[] {3, 0, 3, 12, 7, 12}, pixels(one), 1e-9);
        for (int eggs = 2; eggs <= 4; eggs++) {
            AABB wide = eggSac().m_5940_(sac(eggSac(), eggs), level, POS, CollisionContext.empty()).bounds();
            assertArrayEquals(new double[] {1, 0, 1, 15, 7, 15}, pixels(wide), 1e-9);
        }
    }

    private static double[] pixels(AABB box) {
        return new double[] {box.minX * 16, box.minY * 16, box.minZ * 16, box.maxX * 16, box.maxY * 16, box.maxZ * 16};
    }

    @Test
    @SuppressWarnings("unchecked")
    void everySacInModBlocksHatchesIntoItsOwnSpecies() throws Exception {
        int sacs = 0;
        // Only public fields whose names start with Egg_Sac count; the species is the name after
        // Egg_Sac_, or GBLB for the bare Egg_Sac, so Egg_Sac_Gpulchra expects GpulchraEntity.
        for (Field field : ModBlocks.class.getFields()) {
            if (!field.getName().startsWith("Egg_Sac")) {
                continue;
            }
            // Passing null to field.get reads each field as static, and the unchecked cast expects
            // a RegistryObject<Block> in every matching field.
            Block block = ((RegistryObject<Block>) field.get(null)).get();
            String species = field.getName().equals("Egg_Sac") ? "GBLB" : field.getName().substring("Egg_Sac_".length());
            // The desert species' sac hatches on Webbed_Sand, where AchalcodesEntity webs and lays it.
            Block ground = block == ModBlocks.Egg_Sac_Achalcodes.get() ? ModBlocks.Webbed_Sand.get() : ModBlocks.Webbed_Dirt.get();
            // Two eggs and three passing ticks, the count the first test shows a sac needs before
            // it hatches.
            ServerLevel level = levelWith(sac(block, 2), ground);
            for (int i = 0; i < 3; i++) {
                randomTick(level);
            }
            assertTrue(level.m_46859_(POS), species);
            List<AgeableMob> babies = mobsAround(level);
            assertEquals(2, babies.size(), species);
            for (AgeableMob baby : babies) {
                // Comparing simple class names ties each field name to an entity class name, so
                // renaming either one fails here.
                assertEquals(species + "Entity", baby.getClass().getSimpleName());
                assertEquals(-24000, baby.getAge(), species);
            }
            sacs++;
        }
        // Nineteen sacs in all; adding or removing an Egg_Sac field changes this count.
        assertEquals(19, sacs);
    }
}
