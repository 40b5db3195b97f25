// Plain stand-in for Minecraft's screen, which no registry serves here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    protected class_327 field_22793;
    private final List<class_339> widgets = new ArrayList<>();
    /** The widget that took the last click. */
    public class_339 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    /** Called by the client each time the screen is opened. */
    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = client.field_1772;
        widgets.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_339> T method_37063(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 widget : widgets) widget.render(context);
    }

    /**
     * Scroll, drag and release reach no widget in this stub, whereas the game's screen passes them
     * on to its child elements.
     */
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 widget : widgets) {
            if (!widget.isMouseOver(click.comp_4798(), click.comp_4799())) continue;
            focused = widget;
            if (click.method_74245() == 0) widget.onClick();
            return true;
        }
        return false;
    }

    public boolean method_25403(class_11909 click, double deltaX, double deltaY) { return false; }
    public boolean method_25406(class_11909 click) { return false; }
    public void method_25419() { field_22787.method_1507(null); }
}
