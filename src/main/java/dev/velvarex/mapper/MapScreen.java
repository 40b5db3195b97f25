/*
 * Shows a pannable, zoomable top-down map of recorded RTP landings around world origin 0,0. The
 * view is a world-space centre (centerX, centerZ) plus a zoom, and px/py and worldX/worldZ convert
 * between blocks and screen pixels with the same scale, so drawing, click picking, dragging and
 * scroll zoom all share one transform. Drawing paints a translucent backdrop, then the grid, the
 * configured radius circles, markers from VelvaRexMapperClient.history, the origin cross and the
 * HUD panels, and the superclass draws the buttons last. A left-click picks the nearest marker
 * into selected and starts a drag, and closing switches back to parent.
 */
package dev.velvarex.mapper;

import java.text.DecimalFormat;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class MapScreen extends class_437 {
    /**
     * Groups thousands with commas and drops fractions, so 1234567.8 prints as 1,234,568.
     */
    private static final DecimalFormat NUMBER = new DecimalFormat("#,##0");
    private final class_437 parent;
    /**
     * World coordinates shown at the screen centre; every conversion offsets from these.
     */
    private double centerX;
    private double centerZ;
    /**
     * Screen pixels per 1000 blocks; at 0.55 a 1,000,000-block border radius spans 550 pixels.
     */
    private double zoom = 0.55;
    private boolean dragging;
    /**
     * Mouse position at the last drag event, updated on each move so each event pans only by its
     * own delta.
     */
    private double dragX;
    private double dragY;
    /**
     * Marker picked by the last left-click, or null when the click was more than 9 pixels from
     * every marker; shown in the top-right panel.
     */
    private RtpLocation selected;
    private boolean centred;

    public MapScreen(class_437 parent) {
        super(class_2561.method_43470("Donut RTP Mapper"));
        this.parent = parent;
    }

    @Override protected void method_25426() {
        // Buttons sit 29 pixels above the bottom, and the map drawing stops 35 pixels above the
        // bottom so this strip stays clear.
        int y = this.field_22790 - 29;
        method_37063(class_4185.method_46430(class_2561.method_43470("Center player"), b -> centerPlayer()).method_46434(9, y, 104, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Center 0,0"), b -> { centerX = 0; centerZ = 0; }).method_46434(117, y, 92, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Reset view"), b -> { centerX = 0; centerZ = 0; zoom = 0.55; }).method_46434(213, y, 84, 20).method_46431());
        // Passes this screen as parent so Done in settings comes back to this map.
        method_37063(class_4185.method_46430(class_2561.method_43470("Settings"), b -> field_22787.method_1507(new SettingsScreen(this))).method_46434(field_22789 - 89, y, 80, 20).method_46431());
        // Only the first init centres on the player, so returning from settings keeps the view.
        if (!centred) { centerPlayer(); centred = true; }
    }

    private void centerPlayer() {
        // Leaves the centre unchanged when there is no player.
        if (field_22787.field_1724 != null) {
            centerX = field_22787.field_1724.method_23317();
            centerZ = field_22787.field_1724.method_23321();
        }
    }

    // Screen pixels per 1000 blocks.
    private double scale() { return Math.max(0.02, zoom); }
    /**
     * Example: with centerX 0, width 400 and zoom 0.55, world x 100,000 lands at 200 + 100000 *
     * 0.55 / 1000 = 255.
     */
    private int px(double x) { return (int) Math.round(field_22789 / 2.0 + (x - centerX) * scale() / 1000.0); }
    private int py(double z) { return (int) Math.round(field_22790 / 2.0 + (z - centerZ) * scale() / 1000.0); }
    /**
     * Inverse of px, so worldX(px(x)) gives x back up to rounding; scroll zoom and the grid start
     * rely on this.
     */
    private double worldX(double px) { return centerX + (px - field_22789 / 2.0) * 1000.0 / scale(); }
    private double worldZ(double py) { return centerZ + (py - field_22790 / 2.0) * 1000.0 / scale(); }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float partial) {
        // Clamps the opacity to 0.15..1, scales it to 0..255 and shifts it into the alpha byte;
        // 0.92 gives 235.
        int alpha = Math.round(class_3532.method_15363(VelvaRexMapperClient.config.mapOpacity, 0.15f, 1f) * 255f) << 24;
        g.method_25294(0, 0, field_22789, field_22790, alpha | 0x10141A);
        // Draw order sets layering: grid under circles, markers over them, HUD and buttons on top.
        drawGrid(g);
        if (VelvaRexMapperClient.config.showBorder) circle(g, 0, 0, VelvaRexMapperClient.config.worldBorderRadius, 0xFFDF9B36);
        if (VelvaRexMapperClient.config.showInnerCircle) circle(g, 0, 0, VelvaRexMapperClient.config.innerRadius, 0xFF48C7B0);
        if (VelvaRexMapperClient.config.showOuterCircle) circle(g, 0, 0, VelvaRexMapperClient.config.outerRadius, 0xFF5B8DFF);
        drawMarkers(g, mouseX, mouseY);
        drawCenter(g);
        drawHud(g);
        // The superclass call draws the buttons added in init last, above the map.
        super.method_25394(g, mouseX, mouseY, partial);
    }

    private void drawGrid(class_332 g) {
        if (!VelvaRexMapperClient.config.showGrid) return;
        double[] choices = {100,250,500,1_000,2_500,5_000,10_000,25_000,50_000,100_000,250_000,500_000};
        // Fallback when no choice reaches 52 pixels.
        double spacing = 500_000;
        // Smallest spacing whose lines are at least 52 pixels apart.
        for (double value : choices) if (value * scale() / 1000.0 >= 52) { spacing = value; break; }
        // Rounds the world x at the left edge down to a multiple of spacing, so the first line
        // sits at or left of the screen and labels are round numbers.
        double startX = Math.floor(worldX(0) / spacing) * spacing;
        for (double x = startX; px(x) < field_22789; x += spacing) {
            int sx = px(x);
            g.method_25294(sx, 0, sx + 1, field_22790 - 35, 0x402D3B4A);
            if (VelvaRexMapperClient.config.showCoordinates) g.method_51433(field_22793, NUMBER.format(x), sx + 3, 4, 0xFFAAB7C5, false);
        }
        double startZ = Math.floor(worldZ(0) / spacing) * spacing;
        // Horizontal lines stop 35 pixels above the bottom to keep the button strip clear.
        for (double z = startZ; py(z) < field_22790 - 35; z += spacing) {
            int sy = py(z);
            g.method_25294(0, sy, field_22789, sy + 1, 0x402D3B4A);
            if (VelvaRexMapperClient.config.showCoordinates) g.method_51433(field_22793, NUMBER.format(z), 4, sy + 3, 0xFFAAB7C5, false);
        }
    }

    private void circle(class_332 g, double x, double z, double radius, int color) {
        // Dot count follows the circle's on-screen radius, kept between 96 and 720; radius 250,000
        // at zoom 0.55 is 137 pixels and gets 137 dots.
        int steps = Math.max(96, Math.min(720, (int) (radius * scale() / 1000.0)));
        for (int i = 0; i < steps; i++) {
            double a = Math.PI * 2 * i / steps;
            int sx = px(x + Math.cos(a) * radius);
            int sy = py(z + Math.sin(a) * radius);
            // Only dots on screen and above the bottom strip are drawn, each a 3x3 square centred
            // on its point.
            if (sx >= 0 && sx < field_22789 && sy >= 0 && sy < field_22790 - 35) g.method_25294(sx - 1, sy - 1, sx + 2, sy + 2, color);
        }
    }

    private void drawMarkers(class_332 g, int mouseX, int mouseY) {
        if (VelvaRexMapperClient.config.showMarkers) {
            for (RtpLocation location : VelvaRexMapperClient.history) {
                int x = px(location.x()), y = py(location.z());
                // Skips markers more than 3 pixels off screen or inside the bottom strip.
                if (x < -3 || x > field_22789 + 3 || y < -3 || y >= field_22790 - 32) continue;
                g.method_25294(x - 2, y - 2, x + 3, y + 3, 0xFFFFB347);
            }
        }
        // The player marker is drawn after the RTP markers so it stays on top of them.
        if (VelvaRexMapperClient.config.showPlayer && field_22787.field_1724 != null) {
            int x = px(field_22787.field_1724.method_23317()), y = py(field_22787.field_1724.method_23321());
            g.method_25294(x - 4, y - 4, x + 5, y + 5, 0xFF78E08F);
        }
    }

    private void drawCenter(class_332 g) {
        // Marks world origin with a 13-pixel cross and a label.
        int x = px(0), y = py(0);
        g.method_25294(x - 6, y, x + 7, y + 1, 0xFFFFFFFF);
        g.method_25294(x, y - 6, x + 1, y + 7, 0xFFFFFFFF);
        g.method_51433(field_22793, "0,0", x + 8, y + 5, 0xFFFFFFFF, true);
    }

    private void drawHud(class_332 g) {
        // Status panel sits just above the button strip, from 72 to 35 pixels above the bottom.
        g.method_25294(7, field_22790 - 72, 265, field_22790 - 35, 0xDC10151D);
        String pos = field_22787.field_1724 == null ? "No player" : "X " + NUMBER.format(field_22787.field_1724.method_23317()) + "  Z " + NUMBER.format(field_22787.field_1724.method_23321());
        g.method_51433(field_22793, "RTP MAPPER  \u2022  " + VelvaRexMapperClient.history.size() + " recorded", 13, field_22790 - 66, 0xFFFFC263, false);
        g.method_51433(field_22793, pos + "  \u2022  " + (VelvaRexMapperClient.config.continuousRtp ? "CONTINUOUS ON" : "Continuous off"), 13, field_22790 - 51, 0xFFD1DAE5, false);
        // Details panel appears only while a marker is selected; region() classifies its distance
        // against the configured radii.
        if (selected != null) {
            g.method_25294(field_22789 - 209, 8, field_22789 - 8, 75, 0xE8111822);
            g.method_51433(field_22793, "RTP #" + selected.number() + "  " + VelvaRexMapperClient.region(selected.x(), selected.z()), field_22789 - 200, 15, 0xFFFFC263, false);
            g.method_51433(field_22793, "X " + NUMBER.format(selected.x()) + "  Z " + NUMBER.format(selected.z()), field_22789 - 200, 30, 0xFFE1E8F0, false);
            g.method_51433(field_22793, "Distance " + NUMBER.format(selected.distance()) + " blocks", field_22789 - 200, 45, 0xFFE1E8F0, false);
        }
    }

    @Override public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Zoom around the cursor so the world point under it stays in place.
        double beforeX = worldX(mouseX), beforeZ = worldZ(mouseY);
        // Each scroll step multiplies zoom by 1.18 in or 0.85 out, bounded by 0.02 and 30; a
        // scrollY of 0 counts as zooming out.
        zoom = class_3532.method_15350(zoom * (scrollY > 0 ? 1.18 : 0.85), 0.02, 30);
        // Example: zooming in from 0.55 with the cursor 100 pixels right of centre, that point
        // reads 181,818 blocks right before and 154,083 after, so centerX rises by about 27,735.
        centerX += beforeX - worldX(mouseX);
        centerZ += beforeZ - worldZ(mouseY);
        return true;
    }

    @Override public boolean method_25402(class_11909 event, boolean doubled) {
        // Button 0 both selects and starts panning; other buttons go straight to the superclass.
        if (event.method_74245() == 0) {
            dragging = true;
            dragX = event.comp_4798();
            dragY = event.comp_4799();
            // Selection uses the press position, so a click on empty map clears selected.
            selected = nearest(event.comp_4798(), event.comp_4799());
        }
        return super.method_25402(event, doubled);
    }

    @Override public boolean method_25403(class_11909 event, double deltaX, double deltaY) {
        if (dragging && event.method_74245() == 0) {
            // Converts the pixel delta to blocks at the current scale: a 55-pixel drag at zoom
            // 0.55 moves the centre 100,000 blocks the other way, so the map follows the mouse.
            centerX -= (event.comp_4798() - dragX) * 1000.0 / scale();
            centerZ -= (event.comp_4799() - dragY) * 1000.0 / scale();
            dragX = event.comp_4798();
            dragY = event.comp_4799();
            return true;
        }
        return super.method_25403(event, deltaX, deltaY);
    }

    @Override public boolean method_25406(class_11909 event) {
        // Only the left release ends the drag begun in the press handler.
        if (event.method_74245() == 0) dragging = false;
        return super.method_25406(event);
    }

    // Closest marker within 9 screen pixels, or null.
    private RtpLocation nearest(double mx, double my) {
        RtpLocation result = null;
        // Compares squared pixel distances, so 81 is a 9-pixel radius; on a tie the earlier entry
        // wins.
        double best = 81;
        for (RtpLocation item : VelvaRexMapperClient.history) {
            double dx = px(item.x()) - mx, dy = py(item.z()) - my, d = dx * dx + dy * dy;
            if (d < best) { best = d; result = item; }
        }
        return result;
    }

    /**
     * Switches back to parent, which is null when the map was opened from the key.
     */
    @Override public void method_25419() { field_22787.method_1507(parent); }
}
