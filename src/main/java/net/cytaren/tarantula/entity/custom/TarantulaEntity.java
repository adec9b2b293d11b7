/*
 * Base mob type for the tarantulas; PmurinusEntity targets and avoids others by this type. Its
 * offspring factory returns null, so a subclass that wants offspring overrides it, as
 * PmurinusEntity does.
 */
package net.cytaren.tarantula.entity.custom;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TarantulaEntity extends Animal {
    protected TarantulaEntity(EntityType<? extends Animal> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }
    @Nullable
    public AgeableMob m_142606_(@NotNull ServerLevel pLevel, @NotNull AgeableMob pOtherParent) {
        return null;
    }
}
