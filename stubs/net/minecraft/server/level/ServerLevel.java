// Stand-in for Minecraft's ServerLevel (not the game): a server-side Level that tests and the example can make.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(long seed) {
        super(false, seed);
    }
}
