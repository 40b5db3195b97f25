/*
 * Writes a settings file with two keys and a one-entry history file, starts the mod once through
 * its client entrypoints, and keeps what it loaded. The tests then move one shared player, tick
 * the client, press keys, and click, scroll and drag the map and settings screens. moveTo follows
 * each move with a tick, which runs the end-of-tick listeners the mod registered. draw captures
 * the open screen's fills and texts so that positions and labels can be checked. The client, the
 * player and the mod's static config and history are shared by every test, so reset puts them back
 * before each one.
 */
package dev.velvarex.mapper;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11909;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Starts the mod once as the game does, then drives it through the stand-in client and the screens. */
class MapperClientTest {
    /**
     * Relative to the working directory, as the loader's config folder is, so the files written in
     * start are the ones the mod reads at start-up.
     */
    static final Path DIR = Path.of("config/donut-rtp-mapper");
    static final class_310 client = class_310.method_1551();
    static final class_746 player = new class_746(new class_634());
    /**
     * Captured right after start-up, because reset swaps in a fresh MapperConfig and clears the
     * history before each test.
     */
    static MapperConfig loaded;
    static List<RtpLocation> loadedHistory;

    @BeforeAll static void start() throws Exception {
        Files.createDirectories(DIR);
        Files.writeString(DIR.resolve("settings.json"), "{\"rtpDelaySeconds\": 7, \"showGrid\": false}");
        Files.writeString(DIR.resolve("rtp-history.json"), "[{\"number\": 1, \"x\": 3000, \"z\": 4000, \"recordedAt\": 5}]");
        // This is the only start-up, so the listeners and key bindings registered here stay in
        // place for every test.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        loaded = VelvaRexMapperClient.config;
        loadedHistory = List.copyOf(VelvaRexMapperClient.history);
        client.field_1724 = player;
        client.field_1687 = new class_638();
    }

    @BeforeEach void reset() {
        // Tests change config fields freely, so each one begins from defaults; the history list is
        // emptied, not replaced.
        VelvaRexMapperClient.config = new MapperConfig();
        client.method_1507(null);
        client.field_1724 = player;
        // Puts the player at the origin and ticks once, so each test's first move starts from 0,0.
        moveTo(0, 0);
        // Cleared after the tick above, so anything that tick recorded is dropped as well.
        VelvaRexMapperClient.history.clear();
        player.field_3944.commands.clear();
    }

    /**
     * Exactly one tick per call, so a single call is a one-tick jump however far it goes.
     */
    static void moveTo(double x, double z) { player.x = x; player.z = z; client.tick(); }
    static class_437 open() { client.method_1507(new MapScreen(null)); return client.field_1755; }
    /**
     * A fresh context on each call, so fills and texts hold only this frame; the cursor is at 0,0.
     */
    static class_332 draw() { class_332 g = new class_332(); client.field_1755.method_25394(g, 0, 0, 0); return g; }
    static List<String> texts() { return draw().texts.stream().map(class_332.Text::text).toList(); }
    /**
     * A left-button press and release at one point with no drag between, which is how the screens
     * see a plain click.
     */
    static void click(double x, double y) { class_437 s = client.field_1755; s.method_25402(new class_11909(x, y, 0), false); s.method_25406(new class_11909(x, y, 0)); }
    /** Centre of the first fill of that colour, or null. */
    static List<Integer> at(int color) {
        // Integer centre of the fill: one from x 480 to 485 gives (480 + 485) / 2 = 482.
        return draw().fills.stream().filter(f -> f.color() == color).findFirst().map(f -> List.of((f.x1() + f.x2()) / 2, (f.y1() + f.y2()) / 2)).orElse(null);
    }
    static final int MARKER = 0xFFFFB347, PLAYER = 0xFF78E08F;

    @Test void startLoadsFilesAndTheKeyOpensTheMap() {
        assertEquals(7, loaded.rtpDelaySeconds);
        assertFalse(loaded.showGrid);
        // This key is absent from settings.json, so the value is the default.
        assertEquals(10_000, loaded.maxSavedLocations);
        assertEquals(List.of(new RtpLocation(1, 3000, 4000, 5)), loadedHistory);
        // The press counts only while no screen is open, and the map appears on the next tick, not
        // on the press.
        client.press(44);
        client.tick();
        assertInstanceOf(MapScreen.class, client.field_1755);
        client.field_1755.method_25419();
        assertNull(client.field_1755);
    }

    @Test void aLongOneTickMoveIsRecordedAndSaved() {
        moveTo(100, 100);
        moveTo(200, 100);
        // One tick passes with no player; the single entry expected is numbered 1 because reset
        // emptied the history.
        client.field_1724 = null;
        client.tick();
        player.x = 50_000;
        client.field_1724 = player;
        client.tick();
        assertEquals(1, VelvaRexMapperClient.history.size());
        RtpLocation landing = VelvaRexMapperClient.history.getFirst();
        assertEquals(List.of(1, 100.0, 100.0), List.of(landing.number(), landing.x(), landing.z()));
        // Reading the file back must give the same list, so recording also saves rtp-history.json.
        assertEquals(VelvaRexMapperClient.history, MapperData.loadHistory());
    }

    @Test void continuousRtpSendsOnceAfterEachLandingAndDelay() throws Exception {
        var cfg = VelvaRexMapperClient.config;
        cfg.continuousRtp = true;
        cfg.rtpDelaySeconds = 0;
        open();
        // This landing happens while the map is open, and no command goes out even with a zero
        // delay.
        moveTo(5000, 0);
        assertEquals(List.of(), player.field_3944.commands);
        client.method_1507(null);
        // Once the screen is closed, two ticks run before the command is sent, without a leading
        // slash.
        client.tick();
        client.tick();
        assertEquals(List.of("rtp"), player.field_3944.commands);
        cfg.rtpDelaySeconds = 1;
        moveTo(-5000, 0);
        assertEquals(1, player.field_3944.commands.size());
        // The delay is measured in real time: one tick after a one-second sleep is enough, though
        // only two ticks have run since the landing.
        Thread.sleep(1000);
        client.tick();
        assertEquals(List.of("rtp", "rtp"), player.field_3944.commands);
    }

    @Test void mapDrawsMarkersPlayerAndHud() {
        VelvaRexMapperClient.record(100_000, 0);
        open();
        // The player at 0,0 is drawn at the centre 427,240 of the 854 by 480 screen, and the
        // marker 100,000 blocks east is drawn 55 pixels to its right.
        assertEquals(List.of(482, 240), at(MARKER));
        assertEquals(List.of(427, 240), at(PLAYER));
        assertTrue(texts().containsAll(List.of("RTP MAPPER  \u2022  1 recorded", "X 0  Z 0  \u2022  Continuous off")));
        VelvaRexMapperClient.config.showMarkers = false;
        assertNull(at(MARKER));
    }

    @Test void mapZoomsDragsAndCentres() {
        player.x = -20_000;
        player.z = 20_000;
        VelvaRexMapperClient.record(100_000, 0);
        class_437 map = open();
        // The map opens centred on the player. The marker lies 120,000 blocks east of it and
        // 20,000 lower in z, so at 55 pixels per 100,000 it is drawn 66 right and 11 up from
        // 427,240.
        assertEquals(List.of(493, 229), at(MARKER));
        // Zooming with the cursor on the marker keeps the marker under the cursor while the
        // player's dot moves.
        map.method_25401(493, 229, 0, 1);
        assertEquals(List.of(493, 229), at(MARKER));
        assertNotEquals(List.of(427, 240), at(PLAYER));
        map.method_25402(new class_11909(493, 229, 0), false);
        map.method_25403(new class_11909(523, 249, 0), 30, 20);
        map.method_25406(new class_11909(523, 249, 0));
        assertEquals(List.of(523, 249), at(MARKER));
        click(150, 460);
        // This button brings the origin to the middle, so its 0,0 label is expected just right of
        // and below 427,240.
        assertTrue(draw().texts.contains(new class_332.Text("0,0", 435, 245, 0xFFFFFFFF)));
        click(50, 460);
        assertEquals(List.of(427, 240), at(PLAYER));
        // 482,240 is where the marker sits with the origin centred at the opening scale, so this
        // button also undoes the zoom.
        click(250, 460);
        assertEquals(List.of(482, 240), at(MARKER));
    }

    @Test void clickSelectsTheNearestMarkerWithinNinePixels() {
        VelvaRexMapperClient.record(100_000, 0);
        VelvaRexMapperClient.record(110_000, 0);
        open();
        // 486,246 is nearer #2's marker, about 60 pixels right of centre, than #1's marker at
        // 482,240.
        click(486, 246);
        assertTrue(texts().containsAll(List.of("RTP #2  OUTER", "X 110,000  Z 0", "Distance 110,000 blocks")));
        click(300, 100);
        assertTrue(texts().stream().noneMatch(t -> t.startsWith("RTP #")));
        // 482,249 is exactly 9 pixels below #1's centre and selects nothing, so a distance of 9 is
        // outside the limit.
        click(482, 249);
        assertTrue(texts().stream().noneMatch(t -> t.startsWith("RTP #")));
    }

    static void type(double x, double y, String text) { click(x, y); ((class_342) client.field_1755.focused).method_1852(text); }

    @Test void settingsToggleAtOnceAndApplyFieldsOnClose() throws Exception {
        var cfg = VelvaRexMapperClient.config;
        open();
        click(770, 460);
        assertInstanceOf(SettingsScreen.class, client.field_1755);
        click(300, 50);
        assertTrue(cfg.continuousRtp);
        assertTrue(texts().contains("Continuous RTP: true"));
        // Text fields take effect only when the screen is closed below; the toggle above applied
        // on its click.
        type(400, 170, " /rtp west ");
        type(400, 195, "5000");
        type(400, 220, "abc");
        type(400, 245, "0");
        type(400, 295, "0");
        click(427, 460);
        assertInstanceOf(MapScreen.class, client.field_1755);
        // On close, the command is trimmed and 5000 seconds is cut to 3600. The text abc is
        // ignored, so innerRadius keeps its default of 100,000, and both zeros are raised to 1.
        assertEquals(List.of("/rtp west", 3600, 100_000.0, 1.0, 1), List.of(cfg.rtpCommand, cfg.rtpDelaySeconds, cfg.innerRadius, cfg.outerRadius, cfg.maxSavedLocations));
        // Comparing the JSON of the live config and the reloaded one shows that closing also saves
        // settings.json.
        assertEquals(new Gson().toJson(cfg), new Gson().toJson(MapperData.loadConfig()));
        VelvaRexMapperClient.record(1, 1);
        click(770, 460);
        click(500, 290);
        assertEquals(List.of(), VelvaRexMapperClient.history);
        assertEquals("[]", Files.readString(DIR.resolve("rtp-history.json")));
    }

    @Test void feedbackShowsOnTheActionBar() {
        VelvaRexMapperClient.feedback("hello");
        assertEquals("action bar: [RTP Mapper] hello", player.messages.getLast());
    }

    @Test void regionCountsARadiusAsInside() {
        // 60,000 and 80,000 lie exactly 100,000 from the origin, and that distance still counts as
        // INNER.
        assertEquals("INNER", VelvaRexMapperClient.region(60_000, 80_000));
        assertEquals("OUTER", VelvaRexMapperClient.region(100_001, 0));
        assertEquals("OUTER", VelvaRexMapperClient.region(0, -250_000));
        assertEquals("OUTSIDE 0,0", VelvaRexMapperClient.region(250_001, 0));
    }

    @Test void recordSkipsRepeatsAndDropsTheOldest() {
        VelvaRexMapperClient.config.maxSavedLocations = 2;
        VelvaRexMapperClient.record(10, 10);
        // This point is about 0.7 blocks from the previous entry, so it is skipped as a repeat.
        VelvaRexMapperClient.record(10.5, 10.5);
        VelvaRexMapperClient.record(20, 10);
        assertEquals(List.of(10.0, 20.0), VelvaRexMapperClient.history.stream().map(RtpLocation::x).toList());
        // A third entry over the limit of 2 drops the oldest, the one at x 10.
        VelvaRexMapperClient.record(30, 10);
        assertEquals(List.of(20.0, 30.0), VelvaRexMapperClient.history.stream().map(RtpLocation::x).toList());
    }

    @Test void zoomStaysWithinItsBounds() {
        VelvaRexMapperClient.record(1_000, 0);
        class_437 map = open();
        // Forty steps in around the centre reach the zoom limit, where 1,000 blocks span 30
        // pixels.
        for (int i = 0; i < 40; i++) map.method_25401(427, 240, 0, 1);
        assertEquals(List.of(457, 240), at(MARKER));
        VelvaRexMapperClient.history.clear();
        VelvaRexMapperClient.record(1_000_000, 0);
        // Eighty steps out reach the other limit, where 1,000,000 blocks span 20 pixels.
        for (int i = 0; i < 80; i++) map.method_25401(427, 240, 0, -1);
        assertEquals(List.of(447, 240), at(MARKER));
    }

    @Test void corruptOrEmptyFilesGiveDefaults() throws Exception {
        String defaults = new Gson().toJson(new MapperConfig());
        // Both malformed JSON and an empty file must give default settings and an empty history.
        for (String content : List.of("{ not json", "")) {
            Files.writeString(DIR.resolve("settings.json"), content);
            Files.writeString(DIR.resolve("rtp-history.json"), content);
            assertEquals(defaults, new Gson().toJson(MapperData.loadConfig()));
            assertEquals(List.of(), MapperData.loadHistory());
        }
    }
}
