// Stand-in for Minecraft's GoalSelector (not the game): the goals added, in order (goals are not run here).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) {
        this.goals.add(goal);
    }

    public List<Goal> getGoals() {
        return Collections.unmodifiableList(this.goals);
    }
}
