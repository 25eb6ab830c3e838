/*
 * Owns the live `NearTntConfig` and its JSON file in the Fabric config directory. `load` keeps a
 * parsed file after clamping it. A file that is missing, blank, parses to null or fails to read is
 * replaced with defaults, which are written back immediately. `save` clamps the in-memory object,
 * writes a sibling temp file and moves it over the real file, falling back to a plain replace if
 * an atomic move is unsupported. Callers change the object returned by `getConfig` and then call
 * `save`.
 */
package org.cyrolia.neartnt.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

import org.cyrolia.neartnt.NearTntLog;

public final class NearTntConfigManager {

    private static final String FILE_NAME = "neartnt.json";

    /**
     * Both enum types use the lenient adapter, so a bad enum value in the file does not fail the
     * whole load.
     */
    private final Gson gson = new GsonBuilder()
            .setPrettyPrinting()
            .registerTypeAdapter(HudAlignment.class, lenientEnumAdapter(HudAlignment.class, HudAlignment.LEFT))
            .registerTypeAdapter(TntSortMode.class, lenientEnumAdapter(TntSortMode.class, TntSortMode.FUSE_TIME))
            .create();

    private final Path configPath;

    /**
     * `load` and `resetToDefaults` replace this reference, so an object obtained earlier from
     * `getConfig` stops being the saved one.
     */
    private NearTntConfig config;

    public NearTntConfigManager() {
        this.configPath = FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
        this.config = NearTntConfig.createDefault();
    }

    public NearTntConfig getConfig() {
        return config;
    }

    public void load() {
        // A missing file creates one filled with defaults.
        if (!Files.exists(configPath)) {
            this.config = NearTntConfig.createDefault();
            save();
            return;
        }

        try {
            String content = Files.readString(configPath, StandardCharsets.UTF_8);
            if (content.isBlank()) {
                NearTntLog.warn("Config file was empty, restoring defaults.");
                this.config = NearTntConfig.createDefault();
                save();
                return;
            }
            // Gson returns null for content such as the single literal `null`.
            NearTntConfig loaded = gson.fromJson(content, NearTntConfig.class);
            if (loaded == null) {
                NearTntLog.warn("Config file parsed to null, restoring defaults.");
                this.config = NearTntConfig.createDefault();
                save();
                return;
            }
            // Loaded values are clamped here but not rewritten to disk until the next `save`.
            loaded.validateAndClamp();
            this.config = loaded;
        } catch (JsonParseException | IOException e) {
            NearTntLog.warn("Failed to read config, falling back to defaults: "
                    + e.getMessage());
            this.config = NearTntConfig.createDefault();
            save();
        }
    }

    public void save() {
        // Changes the live object in place, so callers see the clamped values after saving.
        config.validateAndClamp();
        try {
            Files.createDirectories(configPath.getParent());
            // Write to a temporary file first, then move it over the real config
            Path tempFile = configPath.resolveSibling(FILE_NAME + ".tmp");
            try (JsonWriter writer = gson.newJsonWriter(
                    Files.newBufferedWriter(tempFile, StandardCharsets.UTF_8))) {
                gson.toJson(config, NearTntConfig.class, writer);
            }
            // An atomic replace means the real file is never seen half-written. When the file
            // system does not support it, a plain replace is used instead.
            try {
                Files.move(tempFile, configPath,
                        StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException e) {
                Files.move(tempFile, configPath, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // Write failures are only logged, and the in-memory config stays in use.
            NearTntLog.warn("Failed to save config: " + e.getMessage());
        }
    }

    public void resetToDefaults() {
        this.config = NearTntConfig.createDefault();
        save();
    }

    // Reads enum values by name; null or unknown names fall back to the given default
    private static <T extends Enum<T>> TypeAdapter<T> lenientEnumAdapter(Class<T> type, T fallback) {
        return new TypeAdapter<>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // A null field is written as the fallback's name.
                out.value(value == null ? fallback.name() : value.name());
            }

            @Override
            public T read(JsonReader in) throws IOException {
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                    return fallback;
                }
                String name = in.nextString();
                try {
                    // Names must match exactly, including case, so "left" logs a warning and
                    // yields the fallback.
                    return Enum.valueOf(type, name);
                } catch (IllegalArgumentException e) {
                    NearTntLog.warn("Unknown value '" + name + "' for " + type.getSimpleName()
                            + ", using default.");
                    return fallback;
                }
            }
        };
    }
}
