// Stand-in for GeckoLib's AnimationBuilder (not GeckoLib): keeps the animation names and loop flags in order.
package software.bernie.geckolib3.core.builder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationBuilder {
    /** Host side: one queued animation. */
    public record Entry(String name, boolean loop) {
    }

    private final List<Entry> animations = new ArrayList<>();

    public AnimationBuilder addAnimation(String name, boolean loop) {
        animations.add(new Entry(name, loop));
        return this;
    }

    /** Host side: the animations added, in order (read-only). */
    public List<Entry> getRawAnimationList() {
        return Collections.unmodifiableList(animations);
    }
}
