// Stand-in for GeckoLib's GeckoLib (not GeckoLib): remembers that it was initialised.
package software.bernie.geckolib3;

public class GeckoLib {
    private static boolean initialized;

    public static void initialize() {
        initialized = true;
    }
}
