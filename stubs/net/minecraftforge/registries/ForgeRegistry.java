// Stand-in for Forge's ForgeRegistry (not Forge): two maps, in registration order.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Keeps names and objects in two maps and gives entries no integer ids, unlike Forge's registry,
 * which numbers each entry; objects are matched by identity, and a repeated name or object throws.
 */
final class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    @Override
    public void register(ResourceLocation name, V value) {
        Objects.requireNonNull(value, () -> "null registered as " + name + " in " + key.location());
        if (byName.containsKey(name)) {
            throw new IllegalStateException("Name " + name + " is already registered in " + key.location());
        }
        if (byValue.containsKey(value)) {
            throw new IllegalStateException("Object " + value + " is already registered as " + byValue.get(value) + " in " + key.location());
        }
        byName.put(name, value);
        byValue.put(value, name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public V getValue(ResourceLocation name) {
        return byName.get(name);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byName.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return Collections.unmodifiableSet(byName.keySet());
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byName.values());
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }
}
