package dev.velvarex.mapper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * JSON persistence under the Fabric config directory, in the donut-rtp-mapper folder.
 */
public final class MapperData {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path DIR = FabricLoader.getInstance().getConfigDir().resolve("donut-rtp-mapper");
    private static final Path CONFIG = DIR.resolve("settings.json");
    private static final Path HISTORY = DIR.resolve("rtp-history.json");
    /**
     * The TypeToken keeps the element type, so Gson builds RtpLocation records instead of generic
     * maps.
     */
    private static final Type HISTORY_TYPE = new TypeToken<ArrayList<RtpLocation>>() {}.getType();

    private MapperData() {}
    public static MapperConfig loadConfig() { return read(CONFIG, MapperConfig.class, new MapperConfig()); }
    /**
     * The copy guarantees a mutable ArrayList that callers can append to and trim.
     */
    public static List<RtpLocation> loadHistory() { return new ArrayList<>(read(HISTORY, HISTORY_TYPE, new ArrayList<RtpLocation>())); }
    public static void saveConfig(MapperConfig config) { write(CONFIG, config); }
    public static void saveHistory(List<RtpLocation> history) { write(HISTORY, history); }

    private static <T> T read(Path path, Type type, T fallback) {
        // Any read or parse failure silently yields the fallback. A corrupt file then acts as
        // defaults until the next save overwrites it.
        // An empty file, for which Gson returns null, yields the fallback too.
        try { if (!Files.exists(path)) return fallback; T value = GSON.fromJson(Files.readString(path), type); return value == null ? fallback : value; }
        catch (Exception ignored) { return fallback; }
    }
    private static void write(Path path, Object value) {
        // The directory is created on every write. Write failures are ignored, leaving the data
        // only in memory.
        try { Files.createDirectories(DIR); Files.writeString(path, GSON.toJson(value), StandardCharsets.UTF_8); }
        catch (IOException ignored) {}
    }
}
