// Stand-in for Minecraft's Silverfish (not the game): a monster that tarantulas hunt, known only by its class.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Silverfish extends Monster {
    protected Silverfish(EntityType<? extends Silverfish> type, Level level) {
        super(type, level);
    }
}
