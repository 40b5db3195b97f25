// Plain stand-in for Minecraft's draw context, which no registry serves here. Nothing is rendered:
// each fill and text is recorded, for the stand-in game to print and for tests to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Text(String text, int x, int y, int color) {}

    public final List<Fill> fills = new ArrayList<>();
    public final List<Text> texts = new ArrayList<>();

    public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new Fill(x1, y1, x2, y2, color)); }
    public void method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) { texts.add(new Text(text, x, y, color)); }

    /** Centred text, taking the font as about 6 pixels a character. */
    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        String string = text.getString();
        method_51433(renderer, string, centerX - string.length() * 3, y, color, false);
    }
}
