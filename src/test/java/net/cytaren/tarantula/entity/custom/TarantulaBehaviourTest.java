/*
 * Drives the tarantula species the way the game does: their own goals, attacks, ticks and
 * save/load, each test on its own seeded ServerLevel. Results are checked through block states,
 * effects, flags and entities found in AREA. spawn puts a mob into a level at a block column
 * offset along x. goal finds a goal by simple class name in the mob's goal and target selectors,
 * and startsWithin retries goals whose start check is random. flag reads species getters by name.
 * ModLoader.load runs once before any test so every registry lookup resolves.
 */
package net.cytaren.tarantula.entity.custom;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.cytaren.tarantula.block.ModBlocks;
import net.cytaren.tarantula.block.custom.Egg_Sac_Gpulchra;
import net.cytaren.tarantula.effect.ModEffects;
import net.cytaren.tarantula.entity.ModEntityTypes;
import net.cytaren.tarantula.entity.ai.goal.HairKickingGoal;
import net.cytaren.tarantula.entity.ai.goal.ThreatPostureGoal;
import net.cytaren.tarantula.entity.ai.goal.WebGoal;
import net.cytaren.tarantula.entity.ai.goal.WebJungleWoodGoal;
import net.cytaren.tarantula.entity.ai.goal.WebSandGoal;
import net.cytaren.tarantula.item.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Difficulty;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.navigation.WallClimberNavigation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The tarantulas' own behaviour, driven through the goals m_8099_ gave them, as the game drives them. */
class TarantulaBehaviourTest {
    /**
     * A mob spawned at x=0 stands in this block. The tests put the case's "below" block at
     * FEET.m_7495_().
     */
    private static final BlockPos FEET = new BlockPos(0, 64, 0);
    /**
     * Spans x and z from -20 to 20 and y from 40 to 90. That covers every spawn offset used here
     * (up to 10) and anything dropped near the mobs.
     */
    private static final AABB AREA = new AABB(-20, 40, -20, 20, 90, 20);

    @BeforeAll
    static void load() {
        ModLoader.load();
    }

    /**
     * x is a whole-block offset, and adding 0.5 centres the mob in its column. Passing the entity
     * to m_7967_ is what lets getEntitiesOfClass find it later.
     */
    private static <T extends Entity> T spawn(EntityType<T> type, Level level, double x) {
        T entity = type.m_20615_(level);
        entity.setPos(x + 0.5, 64, 0.5);
        level.m_7967_(entity);
        return entity;
    }

    /**
     * The goal selector is searched before the target selector, and the first goal whose simple
     * name matches is returned.
     */
    private static Goal goal(Mob mob, String simpleName) {
        return Stream.concat(mob.getGoalSelector().getGoals().stream(), mob.getTargetSelector().getGoals().stream())
                .filter(g -> g.getClass().getSimpleName().equals(simpleName)).findFirst().orElseThrow();
    }

    /** m_8036_ rolls a random gate first, so it is asked up to a bounded number of times. */
    private static boolean startsWithin(Goal goal, int tries) {
        // Returns false after tries attempts, so a gate that never opens fails the test instead of
        // looping forever.
        for (int i = 0; i < tries; i++) {
            if (goal.m_8036_()) {
                return true;
            }
        }
        return false;
    }

    @Test
    void biteAddsVenomByDifficultyOnlyWhenTheHitLands() {
        ServerLevel level = new ServerLevel(1);
        GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        // Expected venom ticks for each difficulty. A missing effect counts as 0, so PEACEFUL and
        // EASY pass only when no venom is given.
        Map<Difficulty, Integer> ticks = Map.of(Difficulty.PEACEFUL, 0, Difficulty.EASY, 0, Difficulty.NORMAL, 140, Difficulty.HARD, 300);
        // Map.of has no set iteration order, but each entry uses a new Player, so one round cannot
        // affect the next.
        ticks.forEach((difficulty, expected) -> {
            level.setDifficulty(difficulty);
            Player player = new Player(level);
            assertTrue(spider.m_7327_(player));
            // The hit leaves every fresh player at 18.0F, whatever the difficulty.
            assertEquals(18.0F, player.m_21223_());
            MobEffectInstance venom = player.getEffect(ModEffects.ENVENOMATED.get());
            assertEquals(expected, venom == null ? 0 : venom.getDuration(), difficulty.name());
            assertEquals(0, venom == null ? 0 : venom.getAmplifier());
        });
        // A player already at 0.0F health makes m_7327_ return false and receives no venom.
        Player dead = new Player(level);
        dead.setHealth(0.0F);
        assertFalse(spider.m_7327_(dead));
        assertNull(dead.getEffect(ModEffects.ENVENOMATED.get()));
    }

    @Test
    void webbingTurnsTheBlockBelowIntoTheSpeciesWebbedBlockAndRemovesTallGrass() throws Exception {
        // Each case gives the species, the blocks placed below and at FEET, the griefing rule
        // value, and the blocks expected there afterwards.
        record Case(EntityType<? extends TarantulaEntity> type, Block below, Block feet, boolean griefing, Block belowAfter, Block feetAfter) {}
        Block webbed = ModBlocks.Webbed_Dirt.get();
        EntityType<? extends TarantulaEntity> gpulchra = ModEntityTypes.Gpulchra.get();
        // Two cases leave the below block unchanged. In the third the feet block is not f_50016_:
        // the feet are cleared and the block below stays. In the fourth the rule is off and
        // nothing changes. The last three show each species' own webbed block.
        for (Case c : new Case[] {
                new Case(gpulchra, Blocks.f_50440_, Blocks.f_50016_, true, webbed, Blocks.f_50016_),
                new Case(gpulchra, Blocks.f_50493_, Blocks.f_50016_, true, webbed, Blocks.f_50016_),
                new Case(gpulchra, Blocks.f_50440_, Blocks.f_50034_, true, Blocks.f_50440_, Blocks.f_50016_),
                new Case(gpulchra, Blocks.f_50440_, Blocks.f_50016_, false, Blocks.f_50440_, Blocks.f_50016_),
                new Case(ModEntityTypes.Achalcodes.get(), Blocks.f_49992_, Blocks.f_50016_, true, ModBlocks.Webbed_Sand.get(), Blocks.f_50016_),
                new Case(ModEntityTypes.Pmetallica.get(), Blocks.f_50002_, Blocks.f_50016_, true, ModBlocks.Webbed_Jungle_Log.get(), Blocks.f_50016_),
                new Case(ModEntityTypes.Tseladonia.get(), Blocks.f_49999_, Blocks.f_50016_, true, ModBlocks.Trapdoor_Oak.get(), Blocks.f_50016_)}) {
            // A new level for each case keeps one case's block changes out of the next.
            ServerLevel level = new ServerLevel(2);
            // The rule is set before the blocks are placed and the spider spawns, so the goal sees
            // the case's value from its first check.
            level.m_46469_().set(GameRules.f_46132_, c.griefing());
            level.m_7731_(FEET.m_7495_(), c.below().m_49966_(), 3);
            level.m_7731_(FEET, c.feet().m_49966_(), 3);
            TarantulaEntity spider = spawn(c.type(), level, 0);
            Goal web = goal(spider, "TarantulaWebGoal");

            assertTrue(startsWithin(web, 100_000), c.toString());
            web.m_8056_();
            assertTrue(flag(spider, "isWebbing"));
            // Ticks at most 40 times and stops as soon as the flag clears.
            for (int t = 0; t < 40 && flag(spider, "isWebbing"); t++) {
                web.m_8037_();
            }
            // The block step itself clears the flag, while the countdown still runs.
            assertFalse(flag(spider, "isWebbing"), c.toString());
            // m_8045_ is still true after the flag has cleared.
            assertTrue(web.m_8045_());
            assertTrue(level.m_8055_(FEET.m_7495_()).m_60713_(c.belowAfter()), c.toString());
            assertTrue(level.m_8055_(FEET).m_60713_(c.feetAfter()), c.toString());
        }

        // Gpulchra webs this same block in the second case, but Achalcodes never starts on it in
        // 100 000 tries.
        ServerLevel dirt = new ServerLevel(2);
        dirt.m_7731_(FEET.m_7495_(), Blocks.f_50493_.m_49966_(), 3);
        assertFalse(startsWithin(goal(spawn(ModEntityTypes.Achalcodes.get(), dirt, 0), "TarantulaWebGoal"), 100_000));
    }

    @Test
    void hairKickingItchesAPlayerInReachWhileHealthAllows() {
        ServerLevel level = new ServerLevel(3);
        GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        Player player = new Player(level);
        // Two blocks from the spider on x; the later move to 12.5 puts the player twelve blocks
        // away.
        player.setPos(2.5, 64, 0.5);
        Goal kick = goal(spider, "TarantulaHairKickingGoal");

        // Without a target the goal never starts. With one, it is refused at 18.0F health and
        // allowed at 19.0F.
        assertFalse(kick.m_8036_());
        spider.setTarget(player);
        spider.setHealth(18.0F);
        assertFalse(kick.m_8036_());
        spider.setHealth(19.0F);
        assertTrue(kick.m_8036_());

        kick.m_8056_();
        kick.m_8037_();
        MobEffectInstance itch = player.getEffect(ModEffects.ITCHYHAIRS.get());
        // One tick in reach gives 180 ticks of itch.
        assertEquals(180, itch.getDuration());
        assertTrue(spider.isKicking());

        // Continuing is allowed at 16.0F and refused at 15.0F, a lower bound than the one for
        // starting.
        spider.setHealth(16.0F);
        assertTrue(kick.m_8045_());
        spider.setHealth(15.0F);
        assertFalse(kick.m_8045_());

        player.setPos(12.5, 64, 0.5);
        // A tick with the target out of reach clears the kicking flag.
        kick.m_8037_();
        assertFalse(spider.isKicking());
    }

    @Test
    void threatPostureBitesWithVenomWithinReach() {
        ServerLevel level = new ServerLevel(4);
        GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        Player player = new Player(level);
        player.setPos(1.5, 64, 0.5);
        Goal threat = goal(spider, "TarantulaThreatPostureGoal");
        spider.setTarget(player);
        // Starting is refused at 10.0F and allowed at 11.0F.
        spider.setHealth(10.0F);
        assertFalse(threat.m_8036_());
        spider.setHealth(11.0F);
        assertTrue(threat.m_8036_());

        threat.m_8056_();
        // One tick within one block both sets the threatened flag and bites: the player ends at
        // 18.0F with 140 ticks of venom.
        threat.m_8037_();
        assertTrue(spider.isThreatened());
        assertEquals(18.0F, player.m_21223_());
        assertEquals(140, player.getEffect(ModEffects.ENVENOMATED.get()).getDuration());

        player.setPos(12.5, 64, 0.5);
        threat.m_8037_();
        assertFalse(spider.isThreatened());
    }

    @Test
    void breedingGivesTheGoalOwnerAnEggAndNoBaby() {
        // Runs once with the rule held in mobLoot on and once with it off. Only the orb count
        // should differ.
        for (boolean mobLoot : new boolean[] {true, false}) {
            ServerLevel level = new ServerLevel(5);
            level.m_46469_().set(GameRules.f_46135_, mobLoot);
            GpulchraEntity owner = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
            GpulchraEntity partner = spawn(ModEntityTypes.Gpulchra.get(), level, 1);
            Goal breed = goal(owner, "TarantulaBreedingGoal");

            // The partner one block over is enough for the owner's goal to start without any other
            // setup.
            assertTrue(breed.m_8036_());
            breed.m_8056_();
            breed.m_8037_();
            assertTrue(owner.hasEgg());
            assertFalse(partner.hasEgg());
            // Both mobs come out at 5000 from m_27591_.
            assertEquals(5000, owner.m_27591_());
            assertEquals(5000, partner.m_27591_());
            assertEquals(mobLoot ? 1 : 0, level.getEntitiesOfClass(ExperienceOrb.class, AREA).size());
            // Still two tarantulas in AREA, so breeding spawned no baby.
            assertEquals(2, level.getEntitiesOfClass(TarantulaEntity.class, AREA).size());

            // Per the message, m_27594_ leaves the owner holding an egg, and the goal then refuses
            // to start.
            owner.m_27594_();
            assertFalse(breed.m_8036_(), "an owner that holds an egg does not breed again");
        }
        ServerLevel level = new ServerLevel(5);
        GpulchraEntity adult = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        // The assertion message treats this aged partner as a baby.
        spawn(ModEntityTypes.Gpulchra.get(), level, 1).m_146762_(-24000);
        assertFalse(goal(adult, "TarantulaBreedingGoal").m_8036_(), "an adult does not breed with a baby");
    }

    /** The shared goals in entity.ai.goal keep one flag per goal, so one mob stopping leaves another's alone. */
    @Test
    void eachMobKeepsItsOwnKickingThreatAndWebbingFlag() {
        ServerLevel level = new ServerLevel(6);
        GpulchraEntity one = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        GpulchraEntity two = spawn(ModEntityTypes.Gpulchra.get(), level, 3);
        Player player = new Player(level);
        // The player is one block from one and is targeted only by one, so only one's goals have
        // anything to act on.
        player.setPos(1.5, 64, 0.5);
        one.setTarget(player);
        // Goals are built directly here, not taken from the selector, so these instances are the
        // ones whose fields are read at the end.
        HairKickingGoal kick = new HairKickingGoal(one);
        ThreatPostureGoal threat = new ThreatPostureGoal(one);
        WebGoal web = new WebGoal(one);
        WebSandGoal sand = new WebSandGoal(one);
        WebJungleWoodGoal jungle = new WebJungleWoodGoal(one);
        for (Goal goal : List.of(kick, threat, web, sand, jungle)) {
            goal.m_8056_();
            goal.m_8037_();
        }
        // These fresh goals belong to two. If their flags were shared, stopping them would clear
        // one's, and the asserts below would fail.
        for (Goal goal : List.of(new HairKickingGoal(two), new ThreatPostureGoal(two), new WebGoal(two), new WebSandGoal(two), new WebJungleWoodGoal(two))) {
            goal.m_8041_();
        }
        assertTrue(kick.kicking);
        assertTrue(threat.threat);
        assertTrue(web.webbing && sand.webbing && jungle.webbing);
    }

    @Test
    void layingPutsItsOwnEggSacOnWebbedDirtAfter200Ticks() {
        ServerLevel level = new ServerLevel(6);
        // Webbed dirt below is in place, yet the goal refuses until the spider holds an egg.
        level.m_7731_(FEET.m_7495_(), ModBlocks.Webbed_Dirt.get().m_49966_(), 3);
        GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        Goal lay = goal(spider, "TarantulaLayEggGoal");
        assertFalse(lay.m_8036_());

        spider.setHasEgg(true);
        assertTrue(lay.m_8036_());
        lay.m_8056_();
        // After 200 ticks the spider is laying but FEET still passes m_46859_. The 201st tick
        // places the sac.
        for (int t = 0; t < 200; t++) {
            lay.m_8037_();
        }
        assertTrue(spider.isLayingEgg());
        assertTrue(level.m_46859_(FEET));
        lay.m_8037_();

        // The sac's EGGS property must be between 1 and 4 inclusive.
        int eggs = level.m_8055_(FEET).m_61143_(Egg_Sac_Gpulchra.EGGS);
        assertTrue(level.m_8055_(FEET).m_60713_(ModBlocks.Egg_Sac_Gpulchra.get()));
        assertTrue(eggs >= 1 && eggs <= 4, "eggs " + eggs);
        assertFalse(spider.hasEgg());
        assertFalse(spider.isLayingEgg());
        // Laying clears the egg and laying flags, leaves m_27591_ at 5000, and stops the goal from
        // continuing.
        assertEquals(5000, spider.m_27591_());
        assertFalse(lay.m_8045_());
    }

    @Test
    void onlyLikoIsFood() {
        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(new ServerLevel(7));
        // Of the three stacks tried, only Liko passes m_6898_.
        assertTrue(spider.m_6898_(new ItemStack(ModItems.Liko.get())));
        assertFalse(spider.m_6898_(new ItemStack(ModItems.GpulchraMolt.get())));
        assertFalse(spider.m_6898_(new ItemStack(Items.f_42589_)));
    }

    @Test
    void growingUpDropsTheMoltWhenMobLootIsOn() {
        for (boolean mobLoot : new boolean[] {true, false}) {
            ServerLevel level = new ServerLevel(8);
            level.m_46469_().set(GameRules.f_46135_, mobLoot);
            GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
            // After the first m_8119_ no molt has dropped. After the second, m_6162_ is false and
            // the molt drops only when mobLoot is on.
            spider.m_146762_(-2);
            spider.m_8119_();
            assertTrue(level.getEntitiesOfClass(ItemEntity.class, AREA).isEmpty(), "no molt while still a baby");
            spider.m_8119_();
            assertFalse(spider.m_6162_());
            var drops = level.getEntitiesOfClass(ItemEntity.class, AREA);
            assertEquals(mobLoot ? 1 : 0, drops.size());
            // Every drop found must be the Gpulchra molt item.
            drops.forEach(drop -> assertSame(ModItems.GpulchraMolt.get(), drop.getItem().m_41720_()));
        }
    }

    @Test
    void cobwebsDoNotSlowIt() {
        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(new ServerLevel(9));
        Vec3 before = spider.getStuckSpeedMultiplier();
        // assertSame checks identity: with this block the call must keep the very same multiplier
        // object. With the other block it must store the Vec3 passed in.
        spider.m_7601_(Blocks.f_50033_.m_49966_(), new Vec3(0.25, 0.05, 0.25));
        assertSame(before, spider.getStuckSpeedMultiplier());
        Vec3 other = new Vec3(0.8, 0.75, 0.8);
        spider.m_7601_(Blocks.f_50440_.m_49966_(), other);
        assertSame(other, spider.getStuckSpeedMultiplier());
    }

    @Test
    void saveWritesTheFiveFlagsAndLoadReadsOnlyTheEgg() {
        ServerLevel level = new ServerLevel(10);
        GpulchraEntity spider = ModEntityTypes.Gpulchra.get().m_20615_(level);
        spider.setHasEgg(true);
        spider.setIsThreatened(true);
        spider.setIsWebbing(true);
        spider.setIsKicking(true);
        spider.setLayingEgg(true);
        CompoundTag tag = new CompoundTag();
        spider.m_7380_(tag);
        // Keys are exact strings, including the lower-case initial of "isLayingEgg", and each must
        // read back true.
        for (String key : new String[] {"HasEgg", "IsThreatened", "IsWebbing", "IsKicking", "isLayingEgg"}) {
            assertTrue(tag.m_128471_(key), key);
        }

        GpulchraEntity loaded = ModEntityTypes.Gpulchra.get().m_20615_(level);
        // Only HasEgg is restored. The other four flags come back false and layEggCounter stays 0.
        loaded.m_7378_(tag);
        assertTrue(loaded.hasEgg());
        assertFalse(loaded.isThreatened() || loaded.isWebbing() || loaded.isKicking() || loaded.isLayingEgg());
        assertEquals(0, loaded.layEggCounter);
    }

    @Test
    void climbersClimbWhileTheyBumpIntoAWall() {
        ServerLevel level = new ServerLevel(11);
        // Gpulchra is the only non-climber of the four. It must have neither WallClimberNavigation
        // nor climbing after a tick with f_19862_ set.
        for (EntityType<? extends Mob> type : List.<EntityType<? extends Mob>>of(ModEntityTypes.Pmetallica.get(), ModEntityTypes.Hmaculata.get(),
                ModEntityTypes.Pirminia.get(), ModEntityTypes.Gpulchra.get())) {
            Mob spider = spawn(type, level, 0);
            boolean climber = !(spider instanceof GpulchraEntity);
            assertEquals(climber, spider.m_21573_() instanceof WallClimberNavigation);
            // The field is written directly, and a tick has to pass before m_6147_ reflects it.
            // Clearing it and ticking again must stop climbing for all four.
            spider.f_19862_ = true;
            spider.m_8119_();
            assertEquals(climber, spider.m_6147_());
            spider.f_19862_ = false;
            spider.m_8119_();
            assertFalse(spider.m_6147_());
        }
    }

    @Test
    void tarantulasHuntOtherTarantulasWithoutEggsAvoidThemAsAdultsWithoutEggsAndDefendTheirReach() {
        ServerLevel level = new ServerLevel(12);
        GpulchraEntity spider = spawn(ModEntityTypes.Gpulchra.get(), level, 0);
        Goal avoid = goal(spider, "TarantulaSameAvoidGoal");
        // The hunt goal is the first NearestAttackableTargetGoal in the target selector.
        Goal hunt = spider.getTargetSelector().getGoals().stream()
                .filter(g -> g instanceof NearestAttackableTargetGoal).findFirst().orElseThrow();
        // With no other tarantula in the level, neither goal starts.
        assertFalse(hunt.m_8036_());
        assertFalse(avoid.m_8036_());

        // A different species three blocks away is enough: the hunt starts and targets it, and
        // avoidance starts too.
        AbreyeriEntity other = spawn(ModEntityTypes.Abreyeri.get(), level, 3);
        assertTrue(hunt.m_8036_());
        hunt.m_8056_();
        assertSame(other, spider.m_5448_());
        assertTrue(avoid.m_8036_());

        // The other mob is spared while it holds an egg or is aged as a baby. The spider with an
        // egg still hunts but does not avoid, and as a baby it does neither.
        other.setHasEgg(true);
        assertFalse(hunt.m_8036_());
        other.setHasEgg(false);
        other.m_146762_(-24000);
        assertFalse(hunt.m_8036_());
        other.m_146762_(0);
        spider.setHasEgg(true);
        assertTrue(hunt.m_8036_());
        assertFalse(avoid.m_8036_());
        spider.setHasEgg(false);
        spider.m_146762_(-24000);
        assertFalse(hunt.m_8036_());
        assertFalse(avoid.m_8036_());

        // Ecyanognathus stands at 10.5. The player at 12.5, two blocks off, is ignored; at 11.5,
        // one block off, the goal starts.
        Goal defend = goal(spawn(ModEntityTypes.Ecyanognathus.get(), level, 10), "DefensiveGoal");
        Player player = new Player(level);
        player.setPos(12.5, 64, 0.5);
        // This player is added to the level with m_7967_, unlike the players above, which are only
        // targeted or hit directly.
        level.m_7967_(player);
        assertFalse(defend.m_8036_());
        player.setPos(11.5, 64, 0.5);
        assertTrue(defend.m_8036_());
    }

    /** Each species runs its own copy of the bite, breeding and laying code. */
    @Test
    void everySpeciesBitesBreedsAndLaysItsOwnEggSac() throws Exception {
        int species = 0;
        // getFields returns public fields only. Those typed exactly RegistryObject are counted,
        // and the final assert expects 19.
        for (Field field : ModEntityTypes.class.getFields()) {
            if (field.getType() != RegistryObject.class) {
                continue;
            }
            species++;
            String name = field.getName();
            @SuppressWarnings("unchecked")
            EntityType<? extends TarantulaEntity> type = ((RegistryObject<EntityType<? extends TarantulaEntity>>) field.get(null)).get();
            ServerLevel level = new ServerLevel(13);
            // HARD is the row that gives 300 ticks of venom in the first test.
            level.setDifficulty(Difficulty.HARD);

            TarantulaEntity owner = spawn(type, level, 0);
            Player player = new Player(level);
            assertTrue(owner.m_7327_(player), name);
            // Pmetallica's bite is the heavy venom, the others' the plain one.
            MobEffect venom = (name.equals("Pmetallica") ? ModEffects.HEAVYENVENOMATED : ModEffects.ENVENOMATED).get();
            assertEquals(300, player.getEffect(venom).getDuration(), name);

            TarantulaEntity partner = spawn(type, level, 1);
            Goal breed = goal(owner, "TarantulaBreedingGoal");
            assertTrue(breed.m_8036_(), name);
            breed.m_8056_();
            breed.m_8037_();
            assertTrue(flag(owner, "hasEgg"), name);
            assertFalse(flag(partner, "hasEgg"), name);

            // Achalcodes nests in webbed sand (its egg sac and goals say so), the others in webbed dirt.
            Block nest = (name.equals("Achalcodes") ? ModBlocks.Webbed_Sand : ModBlocks.Webbed_Dirt).get();
            level.m_7731_(FEET.m_7495_(), nest.m_49966_(), 3);
            Goal lay = goal(owner, "TarantulaLayEggGoal");
            assertTrue(lay.m_8036_(), name);
            lay.m_8056_();
            // t runs from 0 to 200, which is 201 ticks, the point at which the single-species test
            // saw the sac placed.
            for (int t = 0; t <= 200; t++) {
                lay.m_8037_();
            }
            // GBLB maps to the plain Egg_Sac field, and every other species to Egg_Sac_ plus its
            // field name, e.g. Gpulchra gives Egg_Sac_Gpulchra.
            String sac = name.equals("GBLB") ? "Egg_Sac" : "Egg_Sac_" + name;
            Block expected = (Block) ((RegistryObject<?>) ModBlocks.class.getField(sac).get(null)).get();
            assertTrue(level.m_8055_(FEET).m_60713_(expected), name + " laid " + level.m_8055_(FEET));
            assertFalse(flag(owner, "hasEgg"), name);
        }
        assertEquals(19, species);
    }

    /** Each species declares its own flag getters, so they are read by name. */
    private static boolean flag(TarantulaEntity spider, String getter) throws Exception {
        // getMethod finds only a public getter, either on the runtime class or inherited. A
        // missing one throws and fails the test, and the Boolean result is unboxed.
        return (boolean) spider.getClass().getMethod(getter).invoke(spider);
    }
}
