// Stand-in for Minecraft's GameEvent (not the game): a named vibration event; the level ignores them.
package net.minecraft.world.level.gameevent;

import javax.annotation.Nullable;

import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");

    private final String name;

    private GameEvent(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent{" + this.name + "}";
    }

    /**
     * This stub's context holds only the affected state, while Minecraft's context also carries a
     * source entity, which m_223722_ leaves null.
     */
    public static final class Context {
        @Nullable
        private final BlockState affectedState;

        private Context(@Nullable BlockState affectedState) {
            this.affectedState = affectedState;
        }

        public static Context m_223722_(@Nullable BlockState state) {
            return new Context(state);
        }

        @Override
        public String toString() {
            return "GameEvent.Context{" + this.affectedState + "}";
        }
    }
}
