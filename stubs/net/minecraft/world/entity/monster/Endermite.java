// Stand-in for Minecraft's Endermite (not the game): a monster that tarantulas hunt, known only by its class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Endermite extends Monster {
    protected Endermite(EntityType<? extends Endermite> type, Level level) {
        super(type, level);
    }
}
