// Stand-in for GeckoLib's AnimationEvent (not GeckoLib): the animatable, whether it moves, and the controller asking.
package software.bernie.geckolib3.core.event.predicate;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.controller.AnimationController;

public class AnimationEvent<T extends IAnimatable> {
    private final T animatable;
    private final boolean moving;
    private AnimationController<T> controller;

    /** Host side. Limb swing and partial tick are taken for the event's shape; nothing here reads them. */
    public AnimationEvent(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.moving = isMoving;
    }

    public boolean isMoving() {
        return moving;
    }

    /** The controller running this event (null until a controller processes it). */
    public AnimationController<T> getController() {
        return controller;
    }

    /** Host side: set by AnimationController.process before it runs the predicate. */
    public void setController(AnimationController<T> controller) {
        this.controller = controller;
    }
}
