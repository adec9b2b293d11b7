// Stand-in for Minecraft's AmbientMob (not the game): the ambient mobs' base class.
package net.minecraft.world.entity.ambient;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class AmbientMob extends Mob {
    protected AmbientMob(EntityType<? extends AmbientMob> type, Level level) {
        super(type, level);
    }
}
