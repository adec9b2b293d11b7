// Stand-in for Forge's IEventBus (not Forge): listeners by event type, called in the order they were added.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** The listener gets only events of the type it takes. */
    <T extends Event> void addListener(Consumer<T> listener);

    /** A Class: its static @SubscribeEvent methods; any other object: its non-static ones. */
    void register(Object target);

    void post(Event event);
}
