// Stand-in for GeckoLib's AnimationController (not GeckoLib): runs its predicate and keeps the animation it set.
package software.bernie.geckolib3.core.controller;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;

public class AnimationController<T extends IAnimatable> {
    /** Chooses the animation for an event and says whether to keep playing. */
    @FunctionalInterface
    public interface IAnimationPredicate<P extends IAnimatable> {
        PlayState test(AnimationEvent<P> event);
    }

    private final String name;
    private final IAnimationPredicate<T> predicate;
    private AnimationBuilder currentAnimation;

    /** The animatable and the transition length are not kept: nothing here blends animations. */
    public AnimationController(T animatable, String name, float transitionLength, IAnimationPredicate<T> predicate) {
        this.name = name;
        this.predicate = predicate;
    }

    public void setAnimation(AnimationBuilder builder) {
        this.currentAnimation = builder;
    }

    /** Host side: the builder last given to setAnimation, or null before that. */
    public AnimationBuilder getCurrentAnimation() {
        return currentAnimation;
    }

    /** Host side: the controller's name (its key in AnimationData). */
    public String getName() {
        return name;
    }

    /** Host side: runs the predicate for the event, with this controller as the event's controller. */
    public PlayState process(AnimationEvent<T> event) {
        event.setController(this);
        return predicate.test(event);
    }
}
