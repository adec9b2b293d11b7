// Stand-in for Minecraft's Frog (not the game): an animal that tarantulas hunt, known only by its class.
package net.minecraft.world.entity.animal.frog;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class Frog extends Animal {
    protected Frog(EntityType<? extends Frog> type, Level level) {
        super(type, level);
    }
}
