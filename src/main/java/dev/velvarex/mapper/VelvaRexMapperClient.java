/*
 * Loads the settings and saved history, registers the map key and runs a per-tick check that
 * detects teleports and, when continuous RTP is on, sends the RTP command. Each tick compares the
 * player's horizontal position with the previous tick's; a jump of at least teleportThreshold
 * blocks is recorded as a landing, clears awaitingTeleport and schedules the next command
 * rtpDelaySeconds later. config and history are static and shared with both screens, which read
 * and edit them directly, and history is written to disk after each change.
 */
package dev.velvarex.mapper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

public final class VelvaRexMapperClient implements ClientModInitializer {
    public static final String MOD_ID = "donutrtpmapper";
    public static MapperConfig config;
    /**
     * Oldest first: record appends at the end and trims from the front, and numbers rise along the
     * list.
     */
    public static final List<RtpLocation> history = new ArrayList<>();
    private static class_304 openMap;
    private static double lastX;
    private static double lastZ;
    /**
     * False until a position has been seen; reset while there is no player or world, so the jump
     * from the last known position is not recorded as a landing.
     */
    private static boolean positionKnown;
    /**
     * True from sending a command until the next detected jump; while set, no further command is
     * sent.
     */
    private static boolean awaitingTeleport;
    private static long nextCommandAt;

    @Override public void onInitializeClient() {
        config = MapperData.loadConfig();
        history.addAll(MapperData.loadHistory());

        openMap = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.donutrtpmapper.open_map",
                class_3675.class_307.field_1668,
                44, // GLFW comma key
                class_304.class_11900.method_74698(class_2960.method_60655(MOD_ID, "main"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(VelvaRexMapperClient::tick);
    }

    private static void tick(class_310 client) {
        while (openMap.method_1436()) client.method_1507(new MapScreen(null));
        if (client.field_1724 == null || client.field_1687 == null) { positionKnown = false; return; }

        double x = client.field_1724.method_23317();
        double z = client.field_1724.method_23321();
        // Example: moving from 0,0 to 300,400 in one tick is 500 blocks and counts at the default
        // 128.
        if (positionKnown && Math.hypot(x - lastX, z - lastZ) >= config.teleportThreshold) {
            record(x, z);
            awaitingTeleport = false;
            nextCommandAt = System.currentTimeMillis() + config.rtpDelaySeconds * 1000L;
        }
        lastX = x; lastZ = z; positionKnown = true;

        // Sends only while field_1755 is null; nextCommandAt starts at 0, so the first command
        // goes out on the first tick that qualifies.
        if (config.continuousRtp && !awaitingTeleport && System.currentTimeMillis() >= nextCommandAt && client.field_1755 == null) {
            // Strips one leading slash before sending, so /rtp is sent as rtp.
            if (!config.rtpCommand.isBlank()) client.field_1724.field_3944.method_45730(config.rtpCommand.replaceFirst("^/", ""));
            awaitingTeleport = true;
        }
    }

    public static void record(double x, double z) {
        // Skips a landing within 1 block of the last entry, so repeated detections add nothing.
        if (!history.isEmpty() && Math.hypot(history.getLast().x() - x, history.getLast().z() - z) < 1.0) return;
        // Numbering continues from the last entry, so after trimming the numbers keep rising
        // rather than restarting.
        history.add(new RtpLocation(history.isEmpty() ? 1 : history.getLast().number() + 1, x, z, System.currentTimeMillis()));
        while (history.size() > config.maxSavedLocations) history.removeFirst();
        MapperData.saveHistory(history);
    }

    /**
     * The next recorded landing starts numbering at 1 again.
     */
    public static void clearHistory() { history.clear(); MapperData.saveHistory(history); }
    public static String region(double x, double z) {
        double d = Math.hypot(x, z);
        // A distance equal to a radius counts as inside it, and inner is tested first.
        return d <= config.innerRadius ? "INNER" : d <= config.outerRadius ? "OUTER" : "OUTSIDE 0,0";
    }
    public static void saveSettings() { MapperData.saveConfig(config); }
    public static void feedback(String text) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 != null) client.field_1724.method_7353(class_2561.method_43470("[RTP Mapper] " + text), true);
    }
}
