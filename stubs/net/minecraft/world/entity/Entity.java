// Stand-in for Minecraft's Entity (not the game): level, position, box from its type, synced data, custom name, sneaking, stuck multiplier.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    public Level f_19853_;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    /** Set by the host when the entity bumped a wall (no movement is simulated here). */
    public boolean f_19862_;
    private double x;
    private double y;
    private double z;
    @Nullable
    private Component customName;
    private boolean shiftKeyDown;
    private Vec3 stuckSpeedMultiplier = new Vec3(0.0D, 0.0D, 0.0D);

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.f_19853_ = level;
        this.f_19796_ = RandomSource.create();
        this.f_19804_ = new SynchedEntityData();
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    public void m_8119_() {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    public SynchedEntityData m_20088_() {
        return this.f_19804_;
    }

    public Level m_9236_() {
        return this.f_19853_;
    }

    public double m_20185_() {
        return this.x;
    }

    public double m_20186_() {
        return this.y;
    }

    public double m_20189_() {
        return this.z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** Sets the position; rotation is not kept. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        this.setPos(x, y, z);
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(this.x), (int) Math.floor(this.y), (int) Math.floor(this.z));
    }

    /** The type's width and height, centred on x/z, standing on y. */
    public AABB m_20191_() {
        double half = this.type.getWidth() / 2.0D;
        return new AABB(this.x - half, this.y, this.z - half, this.x + half, this.y + this.type.getHeight(), this.z + half);
    }

    public float m_20205_() {
        return this.type.getWidth();
    }

    public double m_20280_(Entity other) {
        double dx = this.x - other.x;
        double dy = this.y - other.y;
        double dz = this.z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean m_6084_() {
        return true;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public void setCustomName(@Nullable Component name) {
        this.customName = name;
    }

    /** The custom name if set, else the type's description id (e.g. "entity.tarantula.gblb"). */
    public Component m_7755_() {
        return this.customName != null ? this.customName : Component.literal(this.type.descriptionId());
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public boolean m_20161_() {
        return this.isShiftKeyDown();
    }

    /** True when the fluid at the feet is water. */
    public boolean m_20069_() {
        return this.f_19853_.m_6425_(this.m_20183_()).m_76152_() == Fluids.f_76193_;
    }

    public void m_7601_(BlockState state, Vec3 motionMultiplier) {
        this.stuckSpeedMultiplier = motionMultiplier;
    }

    /** The last multiplier given to m_7601_ (zero vector before). */
    public Vec3 getStuckSpeedMultiplier() {
        return this.stuckSpeedMultiplier;
    }

    /** Adds an ItemEntity with one of the item to the level, yOffset above this entity. */
    @Nullable
    public ItemEntity m_20000_(ItemLike item, int yOffset) {
        ItemStack stack = new ItemStack(item);
        if (stack.m_41619_() || this.f_19853_.f_46443_) {
            return null;
        }
        ItemEntity entity = new ItemEntity(this.f_19853_, this.x, this.y + yOffset, this.z, stack);
        this.f_19853_.m_7967_(entity);
        return entity;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    protected void m_7355_(BlockPos pos, BlockState state) {
    }
}
