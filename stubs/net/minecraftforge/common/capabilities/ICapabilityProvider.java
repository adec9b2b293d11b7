// Stand-in for Forge's ICapabilityProvider (not Forge): marker only; no capabilities are looked up.
package net.minecraftforge.common.capabilities;

public interface ICapabilityProvider {
}
