// Stand-in for Forge's ModLoader (not Forge): plays FML's part in loading the one mod on the class path.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final String MODS_TOML = "META-INF/mods.toml";
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");

    private static boolean started;
    private static RuntimeException failure;

    /**
     * Loads the mod named in META-INF/mods.toml: constructs its @Mod class with the mod bus in
     * FMLJavaModLoadingContext, registers its @Mod.EventBusSubscriber classes, fires the registry
     * events, then EntityAttributeCreationEvent, FMLCommonSetupEvent and FMLClientSetupEvent on the
     * mod bus. Runs once per JVM (registries are static); later calls do nothing, or throw again
     * if the first one failed.
     */
    public static synchronized void load() {
        if (started) {
            if (failure != null) {
                throw new IllegalStateException("Loading the mod failed earlier", failure);
            }
            return;
        }
        started = true;
        try {
            loadMod();
        } catch (RuntimeException | Error e) {
            failure = e instanceof RuntimeException runtime ? runtime : new RuntimeException(e);
            throw e;
        }
    }

    private static void loadMod() {
        ClassLoader loader = ModLoader.class.getClassLoader();
        // Only the first mods.toml resource on the class path is read, so at most one mod is ever
        // loaded; FML reads every mod file it finds.
        URL toml = loader.getResource(MODS_TOML);
        if (toml == null) {
            throw new IllegalStateException(MODS_TOML + " is not on the class path");
        }
        String modId = readModId(toml);

        Class<?> modClass = null;
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : classNames(toml)) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                if (modClass != null) {
                    throw new IllegalStateException("Two @Mod classes for " + modId + ": " + modClass.getName() + ", " + name);
                }
                modClass = type;
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId)) {
                subscribers.add(type);
            }
        }
        if (modClass == null) {
            throw new IllegalStateException("No @Mod class for " + modId);
        }

        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext.set(modBus);
        try {
            modClass.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException cause) {
                throw cause;
            }
            if (e.getCause() instanceof Error cause) {
                throw cause;
            }
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct " + modClass.getName(), e);
        } finally {
            FMLJavaModLoadingContext.set(null);
        }
        for (Class<?> subscriber : subscribers) {
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }

        for (IForgeRegistry<?> registry : ForgeRegistries.getRegistries()) {
            modBus.post(new RegisterEvent(registry.getRegistryKey()));
        }
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
    }

    private static String readModId(URL toml) {
        try (InputStream in = toml.openStream()) {
            Matcher matcher = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!matcher.find()) {
                throw new IllegalStateException("No modId in " + toml);
            }
            return matcher.group(1);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
    }

    /** The classes in the directory or jar that holds mods.toml, sorted by name. */
    private static List<String> classNames(URL toml) {
        List<String> paths = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                JarURLConnection connection = (JarURLConnection) toml.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    jar.stream().map(JarEntry::getName).forEach(paths::add);
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.map(file -> root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/"))
                            .forEach(paths::add);
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the classes next to " + toml, e);
        }
        return paths.stream().filter(path -> path.endsWith(".class") && !path.endsWith("module-info.class"))
                .map(path -> path.substring(0, path.length() - ".class".length()).replace('/', '.')).sorted().toList();
    }
}
