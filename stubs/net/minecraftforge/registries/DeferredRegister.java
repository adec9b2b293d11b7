// Stand-in for Forge's DeferredRegister (not Forge): suppliers kept by name, run when the registry event fires.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Forge rejects a repeated name at registration; this stub's register does not check it, and the
 * clash surfaces when the registry event adds the entries.
 */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean seenRegisterEvent;

    private DeferredRegister(IForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        IForgeRegistry<B> registry = ForgeRegistries.getRegistry(key);
        // An unknown key fails here at creation, whereas Forge resolves the registry later.
        if (registry == null) {
            throw new IllegalArgumentException("No registry " + key.location());
        }
        return new DeferredRegister<>(registry, modid);
    }

    /** Allowed until the registry event has fired; the object is under modid:name. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (seenRegisterEvent) {
            throw new IllegalStateException("Cannot register " + modid + ":" + name + " after the registry event for "
                    + registry.getRegistryKey().location() + " has fired");
        }
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.add(new Entry<>(object, supplier));
        return object;
    }

    public void register(IEventBus bus) {
        bus.addListener(this::addEntries);
    }

    private void addEntries(RegisterEvent event) {
        if (event.getRegistryKey() != registry.getRegistryKey()) {
            return;
        }
        seenRegisterEvent = true;
        for (Entry<? extends T> entry : entries) {
            add(entry);
        }
    }

    private <I extends T> void add(Entry<I> entry) {
        I value = entry.supplier.get();
        registry.register(entry.object.getId(), value);
        entry.object.bind(value);
    }

    private record Entry<I>(RegistryObject<I> object, Supplier<? extends I> supplier) {
    }
}
