// Plain stand-in for Minecraft's client, which no registry serves here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private static final int WIDTH = 854, HEIGHT = 480;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final List<class_304> keyBindings = new ArrayList<>();

    public static class_310 method_1551() { return INSTANCE; }

    /** Opens a screen, or none for null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }

    /** A key press reaches the key bindings only while no screen is open. */
    public void press(int code) {
        if (field_1755 == null) for (class_304 binding : keyBindings) binding.press(code);
    }

    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) listener.onEndTick(this);
    }
}
