// Stand-in for Minecraft's data loading: decodes a mod's worldgen structure files through the codec of the structure type each names.
package net.minecraft.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.fml.ModLoader;

public class RegistryDataLoader {
    public static Map<ResourceLocation, Structure> loadStructures(String namespace) throws IOException {
        String folder = "data/" + namespace + "/worldgen/structure/";
        Map<ResourceLocation, Structure> structures = new LinkedHashMap<>();
        for (String file : ModLoader.files()) {
            if (!file.startsWith(folder) || !file.endsWith(".json")) continue;
            try (Reader reader = new InputStreamReader(RegistryDataLoader.class.getClassLoader().getResourceAsStream(file), StandardCharsets.UTF_8)) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                // The type's codec gets plain JSON; the game decodes structures with
                // registry-aware ops, so references to other entries are not resolved here.
                Structure structure = Registry.of(Registries.f_256938_).get(new ResourceLocation(json.get("type").getAsString())).codec().parse(json);
                structures.put(new ResourceLocation(namespace, file.substring(folder.length(), file.length() - 5)), structure);
            }
        }
        return structures;
    }
}
