// Stand-in for Minecraft's InteractionResultHolder (not the game): the object an action hands back, and whether it used the action.
package net.minecraft.world;

public class InteractionResultHolder<T> {
    private final boolean consumesAction;
    private final T object;

    private InteractionResultHolder(boolean consumesAction, T object) {
        this.consumesAction = consumesAction;
        this.object = object;
    }

    /** Host: the action was taken (e.g. drinking started). */
    public static <T> InteractionResultHolder<T> consume(T object) {
        return new InteractionResultHolder<>(true, object);
    }

    /** Host: nothing was done. */
    public static <T> InteractionResultHolder<T> pass(T object) {
        return new InteractionResultHolder<>(false, object);
    }

    public boolean consumesAction() {
        return consumesAction;
    }
}
