// Stand-in for GeckoLib's AnimationFactory (not GeckoLib): one AnimationData per id, filled by the animatable.
package software.bernie.geckolib3.core.manager;

import java.util.HashMap;
import java.util.Map;
import software.bernie.geckolib3.core.IAnimatable;

public class AnimationFactory {
    private final IAnimatable animatable;
    private final Map<Integer, AnimationData> dataById = new HashMap<>();

    public AnimationFactory(IAnimatable animatable) {
        this.animatable = animatable;
    }

    /** Host side: the data for the id; made the first time, when the animatable's registerControllers fills it. */
    public AnimationData getOrCreateAnimationData(int id) {
        AnimationData data = dataById.get(id);
        if (data == null) {
            data = new AnimationData();
            dataById.put(id, data);
            animatable.registerControllers(data);
        }
        return data;
    }
}
