// Stand-in for Minecraft's PathNavigation (not the game): keeps the current path; every entity can be reached.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    @Nullable
    private Path path;

    public PathNavigation(Mob mob, Level level) {
    }

    /** Makes a path to the entity's block that can reach it. */
    public boolean m_5624_(Entity entity, double speed) {
        this.path = new Path(entity.m_20183_(), true);
        return true;
    }

    @Nullable
    public Path m_26570_() {
        return this.path;
    }

    public void m_26573_() {
        this.path = null;
    }

    public boolean m_26577_() {
        return false;
    }
}
