// Plain stand-in for Minecraft's text field, which no registry serves here.
package net.minecraft;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.renderer = renderer;
    }

    /**
     * Keeps text of any length; the game's field cuts text past 32 characters.
     */
    public void method_1852(String text) { this.text = text; }
    public String method_1882() { return text; }
    @Override public void render(class_332 context) { context.method_51433(renderer, text, x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true); }
}
