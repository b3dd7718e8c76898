// Stand-in for Forge's mod loader: starts the mod found beside META-INF/mods.toml as Forge does in a client.
package net.minecraftforge.fml;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.MutableHashedLinkedMap;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static List<String> files;

    public static synchronized void load() {
        if (files != null) return;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            URL toml = loader.getResource("META-INF/mods.toml");
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Only the first modId after the first [[mods]] header is read, by pattern match;
            // Forge parses the whole TOML and can load several mods from one file.
            Matcher modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text.substring(text.indexOf("[[mods]]")));
            if (!modId.find()) throw new IllegalStateException("No modId in mods.toml");
            List<String> found = list(toml);
            List<Class<?>> classes = new ArrayList<>();
            for (String file : found) {
                if (file.endsWith(".class")) classes.add(Class.forName(file.substring(0, file.length() - 6).replace('/', '.'), false, loader));
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId.group(1))) type.getConstructor().newInstance();
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
                if (!subscriber.modid().isEmpty() && !subscriber.modid().equals(modId.group(1))) continue;
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
            }
            // RegisterEvent is posted for these seven registries only; Forge fires it for every
            // registry.
            for (ResourceKey<?> registry : List.of(ForgeRegistries.BLOCKS.getRegistryKey(), ForgeRegistries.ITEMS.getRegistryKey(), ForgeRegistries.BLOCK_ENTITY_TYPES.getRegistryKey(), ForgeRegistries.PARTICLE_TYPES.getRegistryKey(), ForgeRegistries.SOUND_EVENTS.getRegistryKey(), Registries.f_256786_, Registries.f_256938_)) {
                modBus.post(new RegisterEvent((ResourceKey) registry));
            }
            // Forge also posts setup events such as FMLCommonSetupEvent and FMLClientSetupEvent
            // during loading; this stub posts none.
            modBus.post(new RegisterParticleProvidersEvent());
            for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.TABS) {
                MutableHashedLinkedMap<ItemStack, CreativeModeTab.TabVisibility> entries = new MutableHashedLinkedMap<>((a, b) -> a.m_41720_() == b.m_41720_());
                // Each tab starts with this single stack, where the game passes the tab's full
                // vanilla list.
                entries.put(Items.f_42790_.m_7968_(), CreativeModeTab.TabVisibility.PARENT_AND_SEARCH_TABS);
                modBus.post(new BuildCreativeModeTabContentsEvent(tab, entries));
                Minecraft.m_91087_().creativeTabs.put(tab, entries);
            }
            files = found;
        } catch (ReflectiveOperationException | IOException | URISyntaxException e) {
            throw new IllegalStateException("The mod failed to load", e);
        }
    }

    // Every file of the mod: the folder or jar that holds its mods.toml.
    public static List<String> files() {
        load();
        return files;
    }

    private static List<String> list(URL toml) throws IOException, URISyntaxException {
        if (toml.openConnection() instanceof JarURLConnection jar) {
            return jar.getJarFile().stream().map(JarEntry::getName).toList();
        }
        Path root = Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> paths = Files.walk(root)) {
            return paths.filter(Files::isRegularFile).map(p -> root.relativize(p).toString().replace('\\', '/')).toList();
        }
    }
}
