/*
 * Edits the shared VelvaRexMapperClient.config: toggle buttons flip its boolean fields at once,
 * while the text boxes are filled from its values and only parsed back into it when the screen
 * closes. Closing, whether through Done or the close method, writes the parsed values, saves them
 * through saveSettings and switches back to parent. Labels for the text rows are drawn in the
 * render method at fixed heights matching the rows built in init.
 */
package dev.velvarex.mapper;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class SettingsScreen extends class_437 {
    private final class_437 parent;
    /**
     * Text boxes built in init; the close method reads them, so it needs init to have run.
     */
    private class_342 command;
    private class_342 delay;
    private class_342 inner;
    private class_342 outer;
    private class_342 border;
    private class_342 maximum;

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43470("Donut RTP Mapper Settings"));
        this.parent = parent;
    }

    @Override protected void method_25426() {
        // Two columns of 146-pixel toggles, 154 pixels apart, inside a 300-pixel block centred on
        // the screen.
        int left = field_22789 / 2 - 150;
        int y = 42;
        method_37063(toggle(left, y, "Continuous RTP", () -> VelvaRexMapperClient.config.continuousRtp = !VelvaRexMapperClient.config.continuousRtp));
        method_37063(toggle(left + 154, y, "Grid", () -> VelvaRexMapperClient.config.showGrid = !VelvaRexMapperClient.config.showGrid));
        y += 27;
        method_37063(toggle(left, y, "RTP markers", () -> VelvaRexMapperClient.config.showMarkers = !VelvaRexMapperClient.config.showMarkers));
        method_37063(toggle(left + 154, y, "Player marker", () -> VelvaRexMapperClient.config.showPlayer = !VelvaRexMapperClient.config.showPlayer));
        y += 27;
        method_37063(toggle(left, y, "World border", () -> VelvaRexMapperClient.config.showBorder = !VelvaRexMapperClient.config.showBorder));
        method_37063(toggle(left + 154, y, "Inner circle", () -> VelvaRexMapperClient.config.showInnerCircle = !VelvaRexMapperClient.config.showInnerCircle));
        y += 27;
        method_37063(toggle(left, y, "Outer circle", () -> VelvaRexMapperClient.config.showOuterCircle = !VelvaRexMapperClient.config.showOuterCircle));
        method_37063(toggle(left + 154, y, "Coordinates", () -> VelvaRexMapperClient.config.showCoordinates = !VelvaRexMapperClient.config.showCoordinates));

        // Text rows start at y 162 (42 + 3 * 27 + 39); the render method draws labels at these
        // same heights, so moving rows here means moving them there too.
        y += 39;
        command = field(left + 115, y, 185, VelvaRexMapperClient.config.rtpCommand); label("RTP command", left, y + 6); y += 25;
        delay = field(left + 115, y, 70, String.valueOf(VelvaRexMapperClient.config.rtpDelaySeconds)); label("Delay (sec)", left, y + 6); y += 25;
        // Radii are shown cut to whole blocks.
        inner = field(left + 115, y, 70, String.valueOf((int) VelvaRexMapperClient.config.innerRadius)); label("Inner radius", left, y + 6); y += 25;
        outer = field(left + 115, y, 70, String.valueOf((int) VelvaRexMapperClient.config.outerRadius)); label("Outer radius", left, y + 6); y += 25;
        border = field(left + 115, y, 70, String.valueOf((int) VelvaRexMapperClient.config.worldBorderRadius)); label("Border radius", left, y + 6); y += 25;
        maximum = field(left + 115, y, 70, String.valueOf(VelvaRexMapperClient.config.maxSavedLocations)); label("Max saved", left, y + 6);

        // Clears and saves the history at once, without waiting for Done.
        method_37063(class_4185.method_46430(class_2561.method_43470("Clear RTP history"), b -> VelvaRexMapperClient.clearHistory()).method_46434(left + 194, y - 2, 106, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), b -> method_25419()).method_46434(field_22789 / 2 - 50, field_22790 - 29, 100, 20).method_46431());
    }

    /**
     * The handler reads the state again after running action, so the label shows the new config
     * value after each click.
     */
    private class_4185 toggle(int x, int y, String label, Runnable action) {
        return class_4185.method_46430(class_2561.method_43470(label + ": " + enabled(label)), b -> {
            action.run();
            b.method_25355(class_2561.method_43470(label + ": " + enabled(label)));
        }).method_46434(x, y, 146, 20).method_46431();
    }

    /**
     * Maps a toggle label back to its config field; a label that matches no case shows false.
     */
    private boolean enabled(String label) {
        return switch (label) {
            case "Continuous RTP" -> VelvaRexMapperClient.config.continuousRtp;
            case "Grid" -> VelvaRexMapperClient.config.showGrid;
            case "RTP markers" -> VelvaRexMapperClient.config.showMarkers;
            case "Player marker" -> VelvaRexMapperClient.config.showPlayer;
            case "World border" -> VelvaRexMapperClient.config.showBorder;
            case "Inner circle" -> VelvaRexMapperClient.config.showInnerCircle;
            case "Outer circle" -> VelvaRexMapperClient.config.showOuterCircle;
            case "Coordinates" -> VelvaRexMapperClient.config.showCoordinates;
            default -> false;
        };
    }

    /**
     * Builds a 20-pixel-high box with an empty message, fills in the current value and adds it to
     * the screen so it is drawn and takes input.
     */
    private class_342 field(int x, int y, int w, String value) {
        class_342 box = new class_342(field_22793, x, y, w, 20, class_2561.method_43473());
        box.method_1852(value);
        method_37063(box);
        return box;
    }
    private void label(String value, int x, int y) { }
    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
        // Near-opaque backdrop (alpha 0xF0) drawn first; the superclass draws the widgets last, on
        // top.
        g.method_25294(0, 0, field_22789, field_22790, 0xF010141A);
        g.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFC263);
        int left = field_22789 / 2 - 150;
        g.method_51433(field_22793, "RTP command", left, 162, 0xFFD9E1EA, false);
        g.method_51433(field_22793, "Delay (sec)", left, 187, 0xFFD9E1EA, false);
        g.method_51433(field_22793, "Inner radius", left, 212, 0xFFD9E1EA, false);
        g.method_51433(field_22793, "Outer radius", left, 237, 0xFFD9E1EA, false);
        g.method_51433(field_22793, "Border radius", left, 262, 0xFFD9E1EA, false);
        g.method_51433(field_22793, "Max saved", left, 287, 0xFFD9E1EA, false);
        super.method_25394(g, mouseX, mouseY, partial);
    }
    @Override public void method_25419() {
        var cfg = VelvaRexMapperClient.config;
        // A blank command is stored as blank; the client tick then sends nothing but still waits
        // for a teleport.
        cfg.rtpCommand = command.method_1882().trim();
        // Delay is clamped to 0..3600 seconds; text that does not parse, such as 2.5 or an empty
        // box, keeps the old value.
        cfg.rtpDelaySeconds = integer(delay, cfg.rtpDelaySeconds, 0, 3600);
        // Radii accept decimals and are raised to at least 1; text that does not parse keeps the
        // previous radius.
        cfg.innerRadius = number(inner, cfg.innerRadius);
        cfg.outerRadius = number(outer, cfg.outerRadius);
        cfg.worldBorderRadius = number(border, cfg.worldBorderRadius);
        // Max saved is clamped to 1..1,000,000; a lower value trims the history only when the next
        // landing is recorded.
        cfg.maxSavedLocations = integer(maximum, cfg.maxSavedLocations, 1, 1_000_000);
        // Saves before switching screens, so the file matches the config the map reads next.
        VelvaRexMapperClient.saveSettings();
        field_22787.method_1507(parent);
    }
    private static int integer(class_342 box, int fallback, int min, int max) {
        // parseInt rejects surrounding spaces, decimals and overflow, all giving fallback; parsed
        // values are clamped, so 99999 with max 3600 gives 3600.
        try { return class_3532.method_15340(Integer.parseInt(box.method_1882()), min, max); } catch (NumberFormatException e) { return fallback; }
    }
    private static double number(class_342 box, double fallback) {
        // Double.parseDouble ignores surrounding whitespace and accepts forms like 1e5, giving
        // 100000; 0 and negatives become 1.
        try { return Math.max(1, Double.parseDouble(box.method_1882())); } catch (NumberFormatException e) { return fallback; }
    }
}
