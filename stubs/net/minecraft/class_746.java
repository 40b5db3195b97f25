// Plain stand-in for Minecraft's client player, which no registry serves here.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_746 {
    public final class_634 field_3944;
    public final List<String> messages = new ArrayList<>();
    public double x;
    public double z;

    public class_746(class_634 handler) { this.field_3944 = handler; }
    public double method_23317() { return x; }
    public double method_23321() { return z; }

    /** Shows a message in chat or on the action bar; here it is printed and kept. */
    public void method_7353(class_2561 text, boolean actionBar) {
        String message = (actionBar ? "action bar: " : "chat: ") + text.getString();
        System.out.println(message);
        messages.add(message);
    }
}
